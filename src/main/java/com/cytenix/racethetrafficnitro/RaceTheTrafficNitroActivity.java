/*
 * Hosts a Unity player as the activity's full-screen content, forwards lifecycle, focus,
 * configuration and multi-key events to it, and exposes Google Play Games sign-in, leaderboards,
 * score submission and a +1 button through IGooglePlayServices. Sign-in state lives in
 * _googlePlayConnected, set by the onSignInSucceeded and onSignInFailed callbacks. A leaderboard
 * request made before sign-in is stored in fields and a sign-in is begun; onSignInSucceeded then
 * opens the screen and clears the request. The +1 button is inflated over the player view in
 * onCreate, so its field is set before onResume and the show and hide calls use it.
 */
package com.cytenix.racethetrafficnitro;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.boxit.BxAds;
import com.boxit.IGooglePlayServices;
import com.bx.googleplayservices.RequestCodes;
import com.bx.googleplayservices.Utils;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.PlusOneButton;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.unity3d.player.UnityPlayer;

public class RaceTheTrafficNitroActivity extends BaseGameActivity implements IGooglePlayServices{
	/**
	 * Created in onCreate; the destroy, pause, resume, configuration, focus and key handlers all
	 * forward to it, so none may run before onCreate has set it.
	 */
	protected UnityPlayer mUnityPlayer; 
	
	/**
	 * Passed as the activity request code every time the +1 button is initialized.
	 */
	private static final int PLUS_ONE_REQUEST_CODE = 0;
	
	/**
	 * When false, the show methods queue the request and start a sign-in instead of opening a
	 * screen, and score submissions are dropped.
	 */
	public boolean _googlePlayConnected = false;
	/**
	 * Pending leaderboard request, with an empty id meaning all leaderboards; both fields are
	 * cleared once onSignInSucceeded handles it or sign-in fails.
	 */
	public boolean _googlePlayLeaderboardRequested = false;
	public String _googlePlayLeaderboardRequestedId = "";
	public boolean _googlePlayAchievementsRequested = false;
	public GoogleApiClient _client = null;
	
	/**
	 * Read only by SetGooglePlusOne, so it sets the button's initial visibility; the show and hide
	 * calls keep it in step afterwards.
	 */
	public boolean _googlePlayPlusOneVisible = false; 
	/**
	 * Static and empty until SetGooglePlusOne fills it; UpdateGooglePlusOne does nothing while it
	 * is still empty.
	 */
	private static String URL = "";
	public PlusOneButton _mPlusOneMediumButton = null;
	

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
   	   // Runs first because canUseServices decides whether extra clients are requested, and that
   	   // must happen before super.onCreate.
   	   Utils.checkAvaiability(this);
        if(Utils.canUseServices()) {
        	// games, plus and app state clients
        	setRequestedClients(7);
        }
       	// requestWindowFeature only works before any content is added, so it precedes
       	// super.onCreate and setContentView.
       	requestWindowFeature(Window.FEATURE_NO_TITLE); 

        super.onCreate(savedInstanceState);
        
        getWindow().takeSurface(null);
        setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
        getWindow().setFormat(PixelFormat.RGB_565);

        mUnityPlayer = new UnityPlayer(this);  
        
        // The setting defaults to true, so the window goes full screen unless the player's
        // settings explicitly say false.
        if (mUnityPlayer.getSettings ().getBoolean ("hide_status_bar", true)) 
    		getWindow ().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN,  
    				WindowManager.LayoutParams.FLAG_FULLSCREEN);

        int glesMode = mUnityPlayer.getSettings().getInt("gles_mode", 1);
        boolean trueColor8888 = false;
        mUnityPlayer.init(glesMode, trueColor8888);

        View playerView = mUnityPlayer.getView();
        setContentView(playerView);
        playerView.requestFocus();
        
        BxAds.OnCreate(this, mUnityPlayer, 1, 2, 0, 0, false);
        BxAds.NotificationReward_Init("Train your driving skills!", 72, 100, 50, 0);
        BxAds.NotificationReward_GetRewardAmount();
        
        // Must follow setContentView: SetGooglePlusOne uses addContentView to layer the button
        // over the player view, and onResume needs the button field it sets.
        SetGooglePlusOne();

    }

    @Override protected void onDestroy ()
    {
        mUnityPlayer.quit();
        super.onDestroy();
    }

    // onPause()/onResume() must be sent to UnityPlayer to enable pause and resource recreation on resume.
    @Override protected void onPause()
    {
        super.onPause();
        mUnityPlayer.pause();
    }
    
	/* Implementación pluginPlusOne*/
	    
	@Override protected void onResume() {
		super.onResume();
    	// Relies on onCreate having set the button; initializing on each resume refreshes its +1
    	// state.
    	_mPlusOneMediumButton.initialize(URL, PLUS_ONE_REQUEST_CODE);
    	
    	mUnityPlayer.resume();
    }
        
   	//(Rotation)
   	@Override
   	public void onConfigurationChanged(Configuration newConfig)
   	{
   		super.onConfigurationChanged(newConfig);
   		mUnityPlayer.configurationChanged(newConfig);
   	}

    
   	@Override
   	public void onWindowFocusChanged(boolean hasFocus)
   	{
   		super.onWindowFocusChanged(hasFocus);
       mUnityPlayer.windowFocusChanged(hasFocus);
   	}

    
   	@Override
   	public boolean dispatchKeyEvent(KeyEvent event)
   	{
   		// Only ACTION_MULTIPLE events go straight to the player; every other key action takes the
   		// normal dispatch path.
   		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
   			return mUnityPlayer.onKeyMultiple(event.getKeyCode(), event.getRepeatCount(), event);
   		return super.dispatchKeyEvent(event);
   	}

    

   	@Override
   	public void onSignInFailed()
   	{
       // Clears any queued leaderboard or achievements request, so a later successful sign-in does
       // not open a screen asked for before the failure.
       _googlePlayConnected = false;
       _googlePlayLeaderboardRequested = false;
       _googlePlayLeaderboardRequestedId = "";
       _googlePlayAchievementsRequested = false;
   	}

   	@Override
   	public void onSignInSucceeded()
   	{
       _googlePlayConnected = true;
       // A queued leaderboard request wins over a queued achievements one; with both set,
       // leaderboards open now and the achievements flag stays set for the next sign-in.
       if (_googlePlayLeaderboardRequested)
       {
           // An empty id means googleServicesShowLeaderboards queued the request, so the
           // all-leaderboards screen opens instead of a single board.
           if (!"".equals(_googlePlayLeaderboardRequestedId))
           	startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), _googlePlayLeaderboardRequestedId), RequestCodes.REQUEST_LEADERBOARDS);
           else
           	startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(getApiClient()), RequestCodes.REQUEST_ALL_LEADERBOARDS);
           _googlePlayLeaderboardRequested = false;
           _googlePlayLeaderboardRequestedId = "";
       }
       else if (_googlePlayAchievementsRequested )
       {
       	startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()), RequestCodes.REQUEST_ACHIEVEMENTS);
           _googlePlayAchievementsRequested = false;
       }
   	} 
    
    
    void SetGooglePlusOne()
    {
    	URL ="https://market.android.com/details?id=com.cytenix.racethetrafficnitro";
    	
    	RelativeLayout mainLayout = new RelativeLayout(this);
	    mainLayout.setId(123123);

	    // The same top-left, wrap-content params place the inflated view inside the new layout and
	    // that layout over the existing content.
	    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	    lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	    
	    
	    LayoutInflater inflater = (LayoutInflater)getSystemService
			       (Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent; findViewById can find plus_one_medium_button only after
		// addContentView has attached it to the window.
		View view = inflater.inflate(R.layout.fragment_main, null);
	    
	    mainLayout.addView(view,lp);
	    addContentView(mainLayout, lp); 
    	
    	 _mPlusOneMediumButton = findViewById(R.id.plus_one_medium_button);
    	_mPlusOneMediumButton.initialize(URL, PLUS_ONE_REQUEST_CODE);
    	
    	
    	// The field starts false, so the button begins hidden unless the field was set earlier.
    	if (!_googlePlayPlusOneVisible) {
    		_mPlusOneMediumButton.setVisibility(View.INVISIBLE);
    	} 
    	
    }
    
    
    
    void UpdateGooglePlusOne()
    {

    	// Skips initialization until SetGooglePlusOne has set the URL and found the button.
    	if (URL !="" && _mPlusOneMediumButton != null)
    	{
    		_mPlusOneMediumButton.initialize(URL, PLUS_ONE_REQUEST_CODE);
    	}
    }

	@Override
	public void googleServicesShowLeaderboard(final String leaderboardId){
		if (_googlePlayConnected) {
			startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), leaderboardId), RequestCodes.REQUEST_LEADERBOARDS);
		} else{
			_googlePlayLeaderboardRequested = true;//Now it's done after sign in.
			_googlePlayLeaderboardRequestedId = leaderboardId;
			// When services are unusable no sign-in starts, so the request stays queued until a
			// later sign-in succeeds.
			if (Utils.canUseServices()) {
    			beginUserInitiatedSignIn();
			}
		}
	}

	@Override
	public void googleServicesShowLeaderboards(){
		if (_googlePlayConnected) {
			startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(getApiClient()), RequestCodes.REQUEST_ALL_LEADERBOARDS);
		} else{
			_googlePlayLeaderboardRequested = true;//Now it's done after sign in.
			_googlePlayLeaderboardRequestedId = "";
			if (Utils.canUseServices()) {
    			beginUserInitiatedSignIn();
			}
		}
	}

	@Override
	public void googleServicesSubmitScore(final String leaderboardId, final long score){
		if (_googlePlayConnected)
		{
			// Scores of zero or less are ignored, as is every score while signed out; nothing is
			// queued for later.
			if (score>0) {
				Games.Leaderboards.submitScore(getApiClient(), leaderboardId, score);
			}
		}
	}

	@Override
	public void googleServicesShowPlusOne(){	

		// Assumes onCreate created the button; initialization repeats before the visibility
		// change.
		_mPlusOneMediumButton.initialize(URL, PLUS_ONE_REQUEST_CODE);
		_googlePlayPlusOneVisible = true;
		_mPlusOneMediumButton.setVisibility(View.VISIBLE);        		    		
	}

	@Override
	public void googleServicesHidePlusOne(){
		_mPlusOneMediumButton.initialize(URL, PLUS_ONE_REQUEST_CODE);
		_googlePlayPlusOneVisible = false;
		_mPlusOneMediumButton.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public void googleServicesSignIn() {
		// Does nothing when services are unusable; the outcome arrives later through
		// onSignInSucceeded or onSignInFailed.
		if (Utils.canUseServices()) {
			beginUserInitiatedSignIn();
		}
	}

	@Override
	public boolean isGoogleServicesSignedIn() {
		// Reflects the last sign-in callback rather than a live query of the API client.
		return _googlePlayConnected;
	}
	
}
