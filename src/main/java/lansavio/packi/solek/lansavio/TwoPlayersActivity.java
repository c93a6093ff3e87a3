/*
 * Runs a two-player backgammon-style game on one device. Thirty pawn ImageViews move between 24
 * point layouts, a capture area (stick, tag 99) and a bear-off area (stick_out, tag 88), and every
 * rule reads a pawn's position back from its string tag. A turn starts with rollDice, followed by
 * pairs of taps in onTouch: the first tap selects a pawn, and the second picks a highlighted
 * target and calls onDragExecute to save and apply the move, then moveObject to animate it.
 * checkWhereCanPut rebuilds mappedBoard from the tags and marks legal targets, and continueTheDrag
 * counts moves and calls changeTurn when the dice are used up. The position is written to
 * SharedPreferences before each move and on exit, and is read back on start and by undo.
 */
package lansavio.packi.solek.lansavio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appbrain.AppBrain;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Locale;
import java.util.Random;

/**
 * Listens for touches on every point layout, the stick and stick_out. onDrag applies the same drop
 * rules as the tap path, but for drag events.
 */
@SuppressLint("ClickableViewAccessibility")
public class TwoPlayersActivity extends Activity 
		implements View.OnTouchListener, View.OnDragListener
{
	Singletone s1 = Singletone.getClientInstance();
	Sounds snd = Sounds.getInstance();
	/**
	 * Pawn size in pixels, taken from dimen igul_w in onCreate. moveObject uses it to offset the
	 * animation coordinates by whole pawns.
	 */
	int objectHeight=0;
	int objectWidth=0;
	GameItem[] blacks;				// black stones use computerImage,
	GameItem[] whites;				// white stones use userImage
	/**
	 * Either 'w' or 'b'. changeTurn flips it and loadGameState may restore it, and every move rule
	 * branches on it.
	 */
	char turn = 'w';
	/**
	 * Dice values are 1 to 6 once the roll animation ends. A value of 0 means not rolled yet, and
	 * onTouch uses that to refuse selections.
	 */
	int dice_Value1 = 0;
	int	dice_Value2 = 0;
	/**
	 * Counts the moves made this turn. changeTurn runs once it equals targetPlayCount, which is 4
	 * on doubles and 2 otherwise.
	 */
	int playedCount = 0;
	int targetPlayCount = 0;
	/**
	 * These counts are recomputed from the tags at each checkWhereCanPut, so changes made
	 * elsewhere only last until the next such call.
	 */
	int whitesCountOnStick = 0;	
	int blacksCountOnStick = 0;	
	/**
	 * A shared two-element buffer filled by getLocationOnScreen in moveObject. Each coordinate
	 * must be read right after its own fill.
	 */
	int location[] = new int[2];
	/**
	 * checkIfCanGetOut sets these when all of a color's pawns are home; nothing in this class
	 * clears them.
	 */
	boolean isWhitesCanGetOut=false;
	boolean isBlacksCanGetOut=false;

	/**
	 * Holds the distance already moved with one die in a non-double turn, and checkWhereCanPut
	 * skips any die equal to it. A value of 0 or less means no die has been used.
	 */
	int lastPlayed = 0;

	/**
	 * Win tallies, kept in SharedPreferences under blacks2Key and whites2Key.
	 */
	int blackWins;
	int whiteWins;
	AnimationDrawable frameAnimation1;
	AnimationDrawable frameAnimation2;
	/**
	 * params is the full pawn size; params2 is half size and is used for pawns placed in
	 * stick_out.
	 */
	LinearLayout.LayoutParams params,params2;
	
	// Board consists of 24 layouts + ou & in
	LinearLayout[] board;
	
	// Array that represent for the places where its now legal to move 
	// Example: boardLegalPlaces(i)=true means that now legal to move to place i
	// and boardLegalPlaces(i)=false means that now ilegal to move to place i
	boolean[] boardLegalPlaces;
	/**
	 * Each entry's color is 'w', 'b' or 'z' for empty. mapTheBoard rebuilds the entries from the
	 * pawn tags.
	 */
	mappedItem[] mappedBoard;			// Arrays that represent how many object 
										// there are in each place (0-23)
	ImageView dice1, dice2;
	Button b_roll;
	FrameLayout fl_Black, fl_White;
	Button b_player1, b_player2;			// Player indicator buttons
	TextView tvBlackWins, tvWhitewins;
	/**
	 * When a die larger than needed bears a pawn off, this holds that die minus maxIndex.
	 * continueTheDrag adds it to lastPlayed so the die actually spent is matched.
	 */
	int diceHefresh=0;
	LinearLayout ln_Saved=null;		// A variable that will store 
									// the source layer of dragged object(drag & click)
	ImageView iv_Saved=null;		// A variable that will store the selected pawn
	int iFrom =-1;					// A variable that hold the from that a view was dragged from
	
	/**
	 * Captured pawns sit in stick (tag 99) and borne-off pawns in stick_out (tag 88). These tags
	 * match the pawn tags, so parsing a touched layout's tag names its area.
	 */
	LinearLayout stick;
	LinearLayout stick_out;
	RelativeLayout rlDraw;
	/**
	 * An overlay that draws the pawn in motion during moveObject's 500 ms animation.
	 */
	MyDrawing ourDrawView;
	RelativeLayout ln_ver; 
		
	Animation rollDiceAnimation;
	/**
	 * Set when loadGameState restores a saved position, which makes onCreate skip startingPlaces.
	 */
	boolean isLoad=false;
	// Ad unit ids
	private static final String AD_UNIT_ID = "";
	private static final String INTERSTITIAL_UNIT_ID = "";
	/**
	 * checkWhereCanPut sets this when the pawn it examined may bear off, and checkIfCanGetOut
	 * resets it. Drops and taps on tag 88 are accepted only while it is true.
	 */
	boolean isCanPutOnStickOut=false;
	private AdView adView;
	private InterstitialAd interstitialAd;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView( R.layout.activity_game);
		
	
		// The screen size is stored in the shared singleton before any layout work.
		DisplayMetrics metrics = new DisplayMetrics();
	    this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    s1.screenWidthPanel = metrics.widthPixels;
	    s1.screenHeightPanel = metrics.heightPixels;
	    // The ad banner, interstitials and AppBrain's interstitial are set up only when the
	    // default locale's country is not IL.
	    if(!Locale.getDefault().getCountry().equals("IL"))
	    {
			admobFunction();
	    	AppBrain.getAds().showInterstitial(this);
	    }
		
		 
		rollDiceAnimation = AnimationUtils.loadAnimation(this, R.anim.roll_dice_animation);
		
		// Giving the stick tag 99 lets onTouch treat a tap on it like a tap on a pawn tagged 99.
		stick= (LinearLayout)findViewById(R.id.id_stick); 
		stick.setOnTouchListener(this);
		stick.setTag("99");  
		
		stick_out= (LinearLayout)findViewById(R.id.id_stick_out); 
		stick_out.setOnTouchListener(this);
		stick_out.setTag("88");  
		
		ln_ver=(RelativeLayout)findViewById(R.id.ln_ver);
		b_roll =(Button)findViewById(R.id.b_roll_dice);
		dice1=(ImageView)findViewById(R.id.iv_dice1);
		dice2=(ImageView)findViewById(R.id.iv_dice2);
		fl_Black = (FrameLayout)findViewById(R.id.fl_black);
		fl_White = (FrameLayout)findViewById(R.id.fl_white);
		// turn starts as 'w', so this highlights the white frame; loadGameState may switch it
		// later.
		if(turn=='w')
		{
			fl_White.setBackgroundResource(R.drawable.bg_fl);
			fl_Black.setBackgroundResource(R.drawable.bg_transparent);
		}
		else
		{
			fl_Black.setBackgroundResource(R.drawable.bg_fl);
			fl_White.setBackgroundResource(R.drawable.bg_transparent);
		}
		
		b_player1 = (Button)findViewById(R.id.b_player_white);
		b_player1.setBackgroundResource(s1.userImage);
		b_player2 = (Button)findViewById(R.id.b_player_black);
		b_player2.setBackgroundResource(s1.computerImage);
		
		dice1.setVisibility(View.INVISIBLE);
		dice2.setVisibility(View.INVISIBLE);

 
		// Both sizes read igul_w, so pawns are square. For example, a 40 px dimension gives 40x40
		// pawns, and params2 makes them 20x20 in stick_out.
		float width = this.getResources().getDimension(R.dimen.igul_w);
		float height = this.getResources().getDimension(R.dimen.igul_w);
		params = new LinearLayout.LayoutParams((int)width,(int)height);
		objectHeight=(int)height;
		objectWidth=(int)width;
		params2 = new LinearLayout.LayoutParams((int)width/2,(int)height/2);
		
		// The overlay stays hidden until moveObject starts an animation.
		ourDrawView = new MyDrawing(this,(int)width,(int)height);
		ourDrawView.setVisibility(View.INVISIBLE);
		rlDraw=(RelativeLayout)findViewById(R.id.rl_draw);
		rlDraw.addView(ourDrawView);
		rlDraw.setBackgroundResource(R.drawable.bg_transparent);
		
		tvBlackWins=(TextView)findViewById(R.id.tvblackwins);
		tvWhitewins=(TextView)findViewById(R.id.tvwhitewins);
		
		
		// A counter is restored only when its key exists; otherwise it stays 0 and its TextView
		// keeps the layout's text.
		SharedPreferences sharedpreferences;
		sharedpreferences = this.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		if (sharedpreferences.contains("blacks2Key"))
		{
			blackWins = sharedpreferences.getInt("blacks2Key",0);
			tvBlackWins.setText( ""+blackWins);
		}
		if (sharedpreferences.contains("whites2Key"))
		{
			whiteWins = sharedpreferences.getInt("whites2Key",0);
			tvWhitewins.setText( ""+whiteWins);
		}
		
		
		// init must run first, because loadGameState and startingPlaces add pawn views to the
		// arrays it fills. loadGameState also needs the dice, roll button and frames found above.
		init();				// Initialize all dynamics variables needed in runtime
		
		loadGameState();
		
		// A fresh layout is built only when no saved white string was found.
		if(isLoad==false)
			startingPlaces();	// Place each pawn in it's starting place

		resetColors();
		
	}

    // TURN OVER TO THE OTHER PLAYER
	private void changeTurn()
	{
		// Clearing the dice and lastPlayed here makes onTouch refuse selections until the next
		// roll finishes.
		playedCount=0;
		targetPlayCount=0;
		lastPlayed=0;
		dice_Value1=0;
		dice_Value2=0;
		b_roll.setVisibility(View.VISIBLE);
		resetColors();
		// After remapping, each occupied point's stack images are refreshed so the counter images
		// match the current counts.
		mapTheBoard();
		for(int i=0; i<24; i++)
		{
			if(mappedBoard[i].count>0)
			updateCountsBiggerThanFive(i, turn);
		}
		// Moves the highlight frame to the other player and flips turn.
		if(this.turn=='w')
		{
			fl_Black.setBackgroundResource(R.drawable.bg_fl);
			fl_White.setBackgroundResource(R.drawable.bg_transparent);
			this.turn='b';
		}
		else
		{
			fl_White.setBackgroundResource(R.drawable.bg_fl);
			fl_Black.setBackgroundResource(R.drawable.bg_transparent);
			this.turn='w';
		}
		
		dice2.setVisibility(View.INVISIBLE);
		dice1.setVisibility(View.INVISIBLE);
	
	}
	
    // Display the dices image exactly like the random dices values
	public void setBGDices()
	{
		// Values outside 1 to 6, such as 0, leave the current background (for example the spinner)
		// unchanged.
		if(this.dice_Value1==1)											// viewing the dices
			dice1.setBackgroundResource(R.drawable.dice1);
		else if(this.dice_Value1==2)
			dice1.setBackgroundResource(R.drawable.dice2);
		else if(this.dice_Value1==3)
			dice1.setBackgroundResource(R.drawable.dice3);
		else if(this.dice_Value1==4)
			dice1.setBackgroundResource(R.drawable.dice4);
		else if(this.dice_Value1==5)
			dice1.setBackgroundResource(R.drawable.dice5);
		else if(this.dice_Value1==6)
			dice1.setBackgroundResource(R.drawable.dice6);
		
		if(this.dice_Value2==1)														
			dice2.setBackgroundResource(R.drawable.dice1);
		else if(this.dice_Value2==2)
			dice2.setBackgroundResource(R.drawable.dice2);
		else if(this.dice_Value2==3)
			dice2.setBackgroundResource(R.drawable.dice3);
		else if(this.dice_Value2==4)
			dice2.setBackgroundResource(R.drawable.dice4);
		else if(this.dice_Value2==5)
			dice2.setBackgroundResource(R.drawable.dice5);
		else if(this.dice_Value2==6)
			dice2.setBackgroundResource(R.drawable.dice6);
	}
	
	
    
	// Display the dices numbers according to the internal variable in turn
	private void rollDice()
	{
		// Hiding the roll button blocks a second roll until changeTurn shows it again.
		b_roll.setVisibility(View.INVISIBLE);
		int min=1;
		Random r = new Random();
		dice_Value1=0;
		dice_Value2=0;
		// The values are drawn now but published only after 1500 ms. Until then the dice fields
		// stay 0, so onTouch ignores taps during the animation.
		final int val1 = r.nextInt(6) + min;
		final int val2= r.nextInt(6) + min;
		
		
		snd.diceSound();
		dice2.setVisibility(View.VISIBLE);
		dice1.setVisibility(View.VISIBLE);
		dice1.setBackgroundResource(R.drawable.spinner);
		dice2.setBackgroundResource(R.drawable.spinner2);
		// The spinner drawables must be AnimationDrawable resources, or these casts fail.
		frameAnimation1 = (AnimationDrawable)dice1.getBackground();  
		frameAnimation1.start();
		frameAnimation2 = (AnimationDrawable)dice2.getBackground();  
		frameAnimation2.start();
		
		try
		{
			 Handler handler = new Handler();
			 handler.postDelayed(new Runnable(){
				  @Override
				  public void run(){
					  dice_Value1=val1;
						dice_Value2=val2;
						frameAnimation1 .stop();
						frameAnimation2 .stop();
						setBGDices();
						
						// Doubles give four moves; any other roll gives two.
						if(dice_Value1==dice_Value2)
							targetPlayCount=4;
						else
							targetPlayCount=2;
				  }
			 },1500);
		}
		catch(Exception e1)
		{
		}
		
		 
		
		// This runnable is posted at 2000 ms on the same main-thread looper, 500 ms after the dice
		// values are set, so the check sees the rolled values. If no pawn of the current color can
		// move, the turn passes at once.
		try
		{
			 Handler handler = new Handler();
			 handler.postDelayed(new Runnable(){
				  @Override
				  public void run(){
					  
					  boolean b = checkIfCanMove();
					  	resetColors();
					  
					  if(b==false)
					  {
						  Toast.makeText(getApplicationContext(), "Cannot move! Turn over to the other player!", Toast.LENGTH_LONG).show();
						  changeTurn();
					  }
				  }
			 },2000);
		}
		catch(Exception e1)
		{
		}

          
	}
	
	
	public void rollDiceClicked(View view)
	{
		rollDice();
	}
    
    // Place the pawns in their starting locations
    public void startingPlaces()
    {
    	// Each pawn's tag must equal the index of the layout it is added to, because all rules
    	// read positions from tags. Blacks start with 5 on point 5, 3 on 7, 5 on 12 and 2 on 23.
    	for(int i=0; i<15; i++)
    	{
    		blacks[i].Item.setBackgroundResource(s1.computerImage);
    	}
    	
    	blacks[0].Item.setTag("5");
    	board[5].addView(blacks[0].Item, params);
    	blacks[1].Item.setTag("5");
    	board[5].addView(blacks[1].Item, params);
    	blacks[2].Item.setTag("5");
    	board[5].addView(blacks[2].Item, params);
    	blacks[3].Item.setTag("5");
    	board[5].addView(blacks[3].Item, params);
    	blacks[4].Item.setTag("5");
    	board[5].addView(blacks[4].Item, params);
    	
    	blacks[5].Item.setTag("7");
    	board[7].addView(blacks[5].Item, params);
    	blacks[6].Item.setTag("7");
    	board[7].addView(blacks[6].Item, params);
    	blacks[7].Item.setTag("7");
    	board[7].addView(blacks[7].Item, params);
    	
    	blacks[8].Item.setTag("12");
    	board[12].addView(blacks[8].Item, params);
    	blacks[9].Item.setTag("12");
    	board[12].addView(blacks[9].Item, params);
    	blacks[10].Item.setTag("12");
    	board[12].addView(blacks[10].Item, params);
    	blacks[11].Item.setTag("12");
    	board[12].addView(blacks[11].Item, params);
    	blacks[12].Item.setTag("12");
    	board[12].addView(blacks[12].Item, params);
    	
    	blacks[13].Item.setTag("23");
    	board[23].addView(blacks[13].Item, params);
    	blacks[14].Item.setTag("23");
    	board[23].addView(blacks[14].Item, params);
    	
    	
    	// Whites mirror the blacks at index 23 minus i: 5 on 18, 3 on 16, 5 on 11 and 2 on 0.
    	for(int i=0; i<15; i++)
    	{
    		whites[i].Item.setBackgroundResource(s1.userImage);
    	}
    	
        whites[0].Item.setTag("18");
    	board[18].addView(whites[0].Item, params);
        whites[1].Item.setTag("18");
    	board[18].addView(whites[1].Item, params);
        whites[2].Item.setTag("18");
    	board[18].addView(whites[2].Item, params);
        whites[3].Item.setTag("18");
    	board[18].addView(whites[3].Item, params);
        whites[4].Item.setTag("18");
    	board[18].addView(whites[4].Item, params);
    	
        whites[5].Item.setTag("16");
    	board[16].addView(whites[5].Item, params);
        whites[6].Item.setTag("16");
    	board[16].addView(whites[6].Item, params);
        whites[7].Item.setTag("16");
    	board[16].addView(whites[7].Item, params);
    	
        whites[8].Item.setTag("11");
    	board[11].addView(whites[8].Item, params);
        whites[9].Item.setTag("11");
    	board[11].addView(whites[9].Item, params);
        whites[10].Item.setTag("11");
    	board[11].addView(whites[10].Item, params);
        whites[11].Item.setTag("11");
    	board[11].addView(whites[11].Item, params);
        whites[12].Item.setTag("11");
    	board[11].addView(whites[12].Item, params);
    	
        whites[13].Item.setTag("0");
    	board[0].addView(whites[13].Item, params);
        whites[14].Item.setTag("0");
    	board[0].addView(whites[14].Item, params);
    	
    }
    
    
    public void init()
    {
    	// Each color gets 15 pawns, and each GameItem holds its own new ImageView in Item.
    	blacks = new GameItem[15];
    	whites = new GameItem[15];
    	for(int i=0; i<15;i++)
    	{
    		blacks[i] = new GameItem();
    		whites[i] = new GameItem();
    		whites[i].Item= new ImageView(this);  
    		blacks[i].Item= new ImageView(this); 
    	}
    	
        board = new LinearLayout[24];
        boardLegalPlaces = new boolean[24];
        mappedBoard = new mappedItem[24];
        // The mappedBoard entries are created once here and reused by every mapTheBoard call.
        for(int i=0; i<24; i++)
        	mappedBoard[i] = new mappedItem();
        
        // board traingles
        board[0] = (LinearLayout)findViewById(R.id.id_down12);
        board[1] = (LinearLayout)findViewById(R.id.id_down11);
        board[2] = (LinearLayout)findViewById(R.id.id_down10);
        board[3] = (LinearLayout)findViewById(R.id.id_down9);
        board[4] = (LinearLayout)findViewById(R.id.id_down8);
        board[5] = (LinearLayout)findViewById(R.id.id_down7);
        board[6] = (LinearLayout)findViewById(R.id.id_down6);
        board[7] = (LinearLayout)findViewById(R.id.id_down5);
        board[8] = (LinearLayout)findViewById(R.id.id_down4);
        board[9] = (LinearLayout)findViewById(R.id.id_down3);
        board[10] = (LinearLayout)findViewById(R.id.id_down2);
        board[11] = (LinearLayout)findViewById(R.id.id_down1);
        board[12] = (LinearLayout)findViewById(R.id.id_up1);
        board[13] = (LinearLayout)findViewById(R.id.id_up2);
        board[14] = (LinearLayout)findViewById(R.id.id_up3);
        board[15] = (LinearLayout)findViewById(R.id.id_up4);
        board[16] = (LinearLayout)findViewById(R.id.id_up5);
        board[17] = (LinearLayout)findViewById(R.id.id_up6);
        board[18] = (LinearLayout)findViewById(R.id.id_up7);
        board[19] = (LinearLayout)findViewById(R.id.id_up8);
        board[20] = (LinearLayout)findViewById(R.id.id_up9);
        board[21] = (LinearLayout)findViewById(R.id.id_up10);
        board[22] = (LinearLayout)findViewById(R.id.id_up11);
        board[23] = (LinearLayout)findViewById(R.id.id_up12);
      
        
        // Each point's tag is its index, so parsing a touched view's tag gives its board index.
        for(int i=0; i<24; i++)
        {
        	board[i].setOnTouchListener(this);
        	board[i].setTag("" + i);
        }
        
        
  	}
    
    /**
     * Applies a tap-selected move when the target tag is a legal point, or is stick_out while
     * bear-off is allowed. A parse failure or an out-of-range index is caught and the move is
     * skipped.
     */
    public void onDragExecute(View v1, LinearLayout to)
    {
    	int i=0;
    	try
    	{
			String o= ""+to.getTag();
			i = Integer.parseInt(""+o);
			// A tag of 777 is ignored.
			if(i!=777)
			{
				if(i!=88 && boardLegalPlaces[i])
				{
					// The snapshot is taken before the move, so btnUndoClicked restores the
					// position as it was before it.
					saveGameState();
		    		doTheDragFunction(i,v1);	
				}
				if(i==88 && isCanPutOnStickOut)
				{
    				saveGameState();
					doTheDragFunction(i,v1);
				}
			}
    	}
    	catch(Exception e)
    	{
    	}
    	
    	// Makes every pawn visible again in case an animation left one hidden; the loop stops at
    	// the first failure.
    	for(int p=0; p<15; p++)
    	{
    		try
    		{
    			whites[p].Item.setVisibility(View.VISIBLE);			// PRETIFY - restore visibility of white pawns
    			blacks[p].Item.setVisibility(View.VISIBLE);			// PRETIFY - restore visibility of black pawns
    		}
    		catch(Exception e)
    		{
    			break;
    		}
    	}
    	
    	
    }
    
    // Activate when the drop event of the drag dropped object completely
    @Override
    public boolean onDrag(View v, DragEvent event)
	{
    	// Only ACTION_DROP acts, and every event returns true. v is the layout dropped on and the
    	// local state is the dragged pawn; after that the same rules as onDragExecute apply.
    	if ((event.getAction()) == DragEvent.ACTION_DROP)  
		{
    		View v1=null;
    		try
    		{
    			v1= (View) event.getLocalState();			// This is the view that got dragged
    		}
    		catch(Exception e)
    		{
    			
    		}
    		
    		
        	int i=0;
        	try
        	{
        		LinearLayout to= (LinearLayout)v;		// Where it dropped
        		String o= ""+to.getTag();
    			i = Integer.parseInt(""+o);
    			
    			if(i!=777)
    			{
    				if(i!=88 && boardLegalPlaces[i])
    				{
    					saveGameState();
    		    		doTheDragFunction(i,v1);	
    				}
    				if(i==88 && isCanPutOnStickOut)
    				{
        				saveGameState();
    					doTheDragFunction(i,v1);
    				}
    			}
        	}
        	catch(Exception e)
        	{
        	}
        	
        	for(int p=0; p<15; p++)
        	{
        		try
        		{
        			whites[p].Item.setVisibility(View.VISIBLE);			// PRETIFY - restore visibility of white pawns
        			blacks[p].Item.setVisibility(View.VISIBLE);			// PRETIFY - restore visibility of black pawns
        		}
        		catch(Exception e)
        		{
        			break;
        		}
        	}
		}  
     	
		return true;
	}
    
    private void doTheDragFunction(int i, View v1)
    {
    	// The sound plays before the branch, even when a bear-off drop is then refused.
    	snd.eatSound();
    	if(i==88)// Drag to exit
    	{
			if(isCanPutOnStickOut)
			{
				// On bear-off the pawn moves half-size into stick_out and is tagged 88, while x
				// keeps its old index for continueTheDrag.
				ViewGroup from = (ViewGroup)v1.getParent() ;
				String o= ""+v1.getTag();
				int x = Integer.parseInt(""+o);		// old sign
				from.removeView(v1);

				stick_out.addView(v1, params2);
				resetColors();
				v1.setTag(""+i);
				continueTheDrag(x,i);
			}
    	}
    	else 
    	{
    		// mappedBoard here comes from the last mapTheBoard, which checkWhereCanPut ran at
    		// selection, so it still describes the position before this move.
    		ViewGroup from = (ViewGroup)v1.getParent() ;	// from where it was dragged
        	LinearLayout to= board[i];					 // where it was dragged
        	String o= ""+v1.getTag();
        	int x = Integer.parseInt(""+o);
        	from.removeView(v1);
        	char oponent='z';
            if(turn=='w') oponent='b';
            if(turn=='b') oponent='w';
            
            // A lone opponent pawn on the target is hit. It is found by tag, the point is cleared
            // with removeAllViews since that pawn is its only child, and the pawn moves to the
            // stick tagged 99. checkWhereCanPut does not mark points holding two or more opponent
            // pawns as legal.
            if(mappedBoard[i].color==oponent && mappedBoard[i].count==1)
            {
            	for(int k=0; k<15; k++)
            	{	
            		if(oponent=='b')
            		{
				    	String s = ""+blacks[k].Item.getTag();
				    	int y = Integer.parseInt(""+s);
				    	if(y==i)
				    	{
				    		board[i].removeAllViews();
				    		stick.addView(blacks[k].Item, params);
				    		blacks[k].Item.setTag("99");
				    		blacksCountOnStick++;
				    		break;
				    	}
            		}
            		if(oponent=='w')
            		{
				    	String s = ""+whites[k].Item.getTag();
				    	int y = Integer.parseInt(""+s);
				    	if(y==i)
				    	{
				    		board[i].removeAllViews();
				    		stick.addView(whites[k].Item, params);
				    		whites[k].Item.setTag("99");
				    		whitesCountOnStick++;
				    		break;
				    	}
            		}
            	}
            }
        	// The pawn is appended to the target's children, and its tag is updated before
        	// continueTheDrag remaps the board.
        	to.addView(v1);
        	v1.setTag(""+i);
        	
        	continueTheDrag(x,i);

    	}
    }

    // This method will put change the lower or higher view count image the move is to more than 
    // 5 pawns and the pawn is on the target board triangle
	private void updateCountsBiggerThanFive(int i, char color)
	{
		// First restores the plain image on each pawn of the given color tagged i. Then, if the
		// point has 6 to 15 children, one child gets a numbered image: child 0 on upper points
		// (above 11), the last child on lower points. For example, point 3 with 7 pawns puts z_7
		// on child 6. With 5 or fewer children only the reset happens, and an empty point's error
		// is swallowed.
		try
		{
            int index = 0;
            if(color=='w')
            {
            		for(int h=0; h<15; h++)
                	{
				    	String s = ""+whites[h].Item.getTag();
				    	int y = Integer.parseInt(""+s);
				    	if(y==i)
				    		whites[h].Item.setBackgroundResource(s1.userImage);
                	}
            }
            else
            {
            		for(int h=0; h<15; h++)
                	{
		    		    	String s = ""+blacks[h].Item.getTag();
		    		    	int y = Integer.parseInt(""+s);
		    		    	if(y==i)
		    		    		blacks[h].Item.setBackgroundResource(s1.computerImage);
                	}
            }
            
            if(i>11)
                index=0;
            else
                index = board[i].getChildCount()-1;
            ImageView vEzer=(ImageView)board[i].getChildAt(index);
		    if(board[i].getChildCount()==6)
		        vEzer.setBackgroundResource(R.drawable.z_6);
		    else if(board[i].getChildCount()==7)
		        vEzer.setBackgroundResource(R.drawable.z_7);
		    else if(board[i].getChildCount()==8)
		        vEzer.setBackgroundResource(R.drawable.z_8);
		    else if(board[i].getChildCount()==9)
		        vEzer.setBackgroundResource(R.drawable.z_9);
		    else if(board[i].getChildCount()==10)
		        vEzer.setBackgroundResource(R.drawable.z_10);
		    else if(board[i].getChildCount()==11)
		        vEzer.setBackgroundResource(R.drawable.z_11);
		    else if(board[i].getChildCount()==12)
		        vEzer.setBackgroundResource(R.drawable.z_12);
		    else if(board[i].getChildCount()==13)
		        vEzer.setBackgroundResource(R.drawable.z_13);
		    else if(board[i].getChildCount()==14)
		        vEzer.setBackgroundResource(R.drawable.z_14);
		    else if(board[i].getChildCount()==15)
		        vEzer.setBackgroundResource(R.drawable.z_15);
		}
		catch(Exception e)
		{
			
		}
	}
    
    private void continueTheDrag(int x, int i)
    {
    	// Remapping picks up the new tags. The refresh runs at counts of 5 or more so that a stack
    	// dropping from 6 to 5 loses its counter image.
    	mapTheBoard();
    	if(i!=88 && mappedBoard[i].count >=5)
    		updateCountsBiggerThanFive(i, mappedBoard[i].color);
    	
    	// x is 99 when the pawn entered from the stick, which has no mappedBoard entry.
    	if(x!=99 && mappedBoard[x].count >=5)
    		updateCountsBiggerThanFive(x, mappedBoard[x].color);
    	
    	
		// The win is checked before the move is counted. On a win the turn is not changed, and
		// dismissing the dialog starts newGame.
		boolean isWin =checkIfWin(turn);
		if(isWin)
			win(turn);
    	
    	
    	playedCount++;
    	if(turn=='w' && whitesCountOnStick>0)
    	{
    		whitesCountOnStick--;
    	}
    	if(turn=='b' && blacksCountOnStick>0)
    	{
    		blacksCountOnStick--;
    	}
    		

    	
    	// Once all dice are used the turn passes; otherwise the remaining die is recorded and
    	// movability is checked again.
    	if(targetPlayCount==playedCount)
    	{
		
    		if(isWin==false)
    		changeTurn();
    	}
    	else
    	{
    		resetColors();

    		// Only non-double turns record lastPlayed. On doubles it stays 0, so all four moves
    		// may use the same value.
    		if(targetPlayCount==2)
    		{
        		// White enters from a virtual point -1, so the distance is i+1: entering on point
        		// 2 gives -3, which becomes 3. Black enters from 24, so entering on point 20 gives
        		// 4.
        		if(x==99)
        		{
        			if(turn=='w')
        			{
        				lastPlayed=-1-i;
        			}
        			else
        			{
        				lastPlayed=24-i;
        			}
        		}
        		else
        		{
        			// For bear-off the target becomes 24 for white, and -1 (exact die) or 0
        			// (larger die) for black. For example, a white pawn at 20 borne off with a 6
        			// while maxIndex is 4 gives |20-24| plus diceHefresh 2, which is 6. A black
        			// pawn at 3 borne off with an exact 4 gives 3-(-1), which is 4.
        			if(i==88)
        			{
        				if(turn=='w')
        				{
        					i=24;
        				}
        				else
        				{
        					i=(diceHefresh==0) ? -1 : 0;	// a higher die bears off the farthest checker: diceHefresh holds the rest
        				}
        			}
        			lastPlayed = x-i;
        		}
				
        		if(lastPlayed<0)
        		{
        			lastPlayed=(-1)*lastPlayed;
        		}
				lastPlayed+=diceHefresh;
    		}
    		
    		// After a partial turn, if the pawns left have no target with the remaining die, the
    		// turn passes with a toast.
    		if(isWin==false)
    		{
				  boolean b = checkIfCanMove();
				  resetColors();
				  
			  if(b==false)
			  {
				  Toast.makeText(getApplicationContext(), "Cannot move! Turn over to the other player!", Toast.LENGTH_LONG).show();
				  changeTurn();
			  }
    		}
    	}
    		

    	
    }
    
    // Activate when the drop event of touch drag dropped object completely
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{	
		// Only ACTION_DOWN is consumed. Each tap either selects a source (when nothing is
		// selected), cancels the selection, or picks a target.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			char myChar = turn;
			if(ln_Saved==null)
			{
				
			// No selection is allowed while either die is still 0, including during the roll
			// animation.
			if(this.dice_Value1==0 || this.dice_Value2==0)		// MAKE SURE DICE WAS ALREADY ROLLED 
				return true;
			
			if(this.turn!=myChar) 							// CHECK IF IT'S YOUR TURN
				return true;
			
				
				//**********************************************************************
	            // Select the object which we want to move
				try
				{
		    		String o= ""+v.getTag();
		    		int i = Integer.parseInt(""+o);
					
					// mappedBoard is refreshed so the owner check below uses the current tags.
					mapTheBoard();
		    		// For a stick tap, the first pawn of the current color found among the stick's
		    		// children is taken. iFrom is set as soon as one is found, even if it then has
		    		// no target.
		    		if( i==99 )			// If want to set from the hand
		    		{
		            	LinearLayout from=(LinearLayout)v;
		            	ImageView gotView = null;
		            	int size=from.getChildCount();
		            	boolean found=false;
		            	for(int k=0; k<15; k++)
		            	{
			            	for(int f=0; f<size; f++)
			            	{
				            	if(turn=='b')
				            	{
				            		if(blacks[k].Item==from.getChildAt(f))
					            	{
				            			gotView=blacks[k].Item;
				            			iFrom =i;
				                		found=true;
						            	break;
					            	}
				            	}
				            	else
				            	{
				            		if(whites[k].Item==from.getChildAt(f))
					            	{
				            			gotView=whites[k].Item;
				            			iFrom =i;
				                		found=true;
						            	break;
					            	}
				            	}
			            	}
			            	if(found)
			            		break;
		            		
		            	}
	            		if(gotView!=null)
	            		{
	            			// checkWhereCanPut fills boardLegalPlaces and the glows. The pawn
	            			// stays selected, shown with the King image, only if it has at least
	            			// one target or may bear off.
	            			checkWhereCanPut(gotView);
		            		 boolean thereIsLegalPlace=false;
		            		 
		            		 for(int z1=0; z1<24; z1++)
		            			 if(boardLegalPlaces[z1]==true)
		            				 thereIsLegalPlace=true;
		            		 
		            		 if(thereIsLegalPlace || isCanPutOnStickOut)
		            		 {
		            			 if(myChar=='w')
		            				 gotView.setBackgroundResource(s1.userImageKing);
		            			 else
		            				 gotView.setBackgroundResource(s1.computerImageKing);
		            			 
				            	ln_Saved=from;
					        	iv_Saved =gotView;
		            		 }
	            		}
		    		}
		    		else if(mappedBoard[i].color==myChar)
		    		{
		            	LinearLayout from=(LinearLayout)v;
		            	int size=from.getChildCount();
		            	
		            	if(size>5)
		            		size=5;
		            	if(size>0)
		            	{
		            		ImageView gotView;
		            		if(i<12)
		            			 gotView=(ImageView) from.getChildAt(0);
		            		else
		            			 gotView=(ImageView) from.getChildAt(size-1);
		            		
		            		if(gotView!=null)
		            		{
		            			checkWhereCanPut(gotView);
			            		 boolean thereIsLegalPlace=false;
			            		 
			            		 for(int z1=0; z1<24; z1++)
			            			 if(boardLegalPlaces[z1]==true)
			            				 thereIsLegalPlace=true;
			            		 
			            		 if(thereIsLegalPlace || isCanPutOnStickOut)
			            		 {
			            			 if(myChar=='w')
			            				 gotView.setBackgroundResource(s1.userImageKing);
			            			 else
			            				 gotView.setBackgroundResource(s1.computerImageKing);
			            			 
					            	ln_Saved=from;
						        	iv_Saved =gotView;
					            	iFrom =i;
			            		 }
		            		}
		            	}
		    		}
				}
				catch(Exception e1)
				{
					
				}
				//**********************************************************************
			}
			else if(v==ln_Saved) 		// clicked the selected source again - cancel the selection
			{
				resetColors();
				if(myChar=='w')
    				iv_Saved.setBackgroundResource(s1.userImage);
    			else
    				iv_Saved.setBackgroundResource(s1.computerImage);
				
				ln_Saved =null;
				iv_Saved =null;
			}
			else if(ln_Saved!=null)
			{
				//**********************************************************************
				// Select the target place which we want to move onto the selection
				try
				{
					// For the second tap, stick_out counts only while bear-off is allowed. A point
					// index outside boardLegalPlaces, such as a stick tap's 99, is caught and
					// treated as illegal.
					String o= ""+v.getTag();
					int i = Integer.parseInt(""+o);
	               try
	               {
	            	   boolean bLegal=false;
	            	   
	            	   	if(i==88 && isCanPutOnStickOut)
	            	   		bLegal=true;
	            	   	else
	            	   	{
	            	   		try
	            	   		{
	            	   			if(boardLegalPlaces[i]==true)
	            	   				bLegal=true;
	            	   		}
			    			catch(Exception e1)
			    			{
			    				
			    			}
	            	   	}
	            	   	
	               		if(bLegal)
	               		{
			            	LinearLayout to=(LinearLayout)v;
			            	
	                		// The plain image is restored before the move.
	                		if(myChar=='w')
	        				{
		        				iv_Saved.setBackgroundResource(s1.userImage);
	        				}
	                    	else
	        				{
	        					iv_Saved.setBackgroundResource(s1.computerImage);
	        				}
			            	// onDragExecute runs first, so moveObject remaps from the updated
			            	// tags, and its hiding of the landed pawn comes after onDragExecute
			            	// has made everything visible.
			            	onDragExecute(iv_Saved, to);
			            	moveObject(myChar,i,iFrom);
			            	
			            	// The selection is cleared only after a legal move, so an illegal
			            	// target tap leaves the pawn selected.
			            	iv_Saved=null;
							ln_Saved =null;
	               		}
					}
	    			catch(Exception e1)
	    			{
	    			}
				}
				catch(Exception e1)
				{
					
				}
				//**********************************************************************
			}
			return true;
		}
		return false;
	}

	
	

	/**
	 * Animates a move that has already been applied. It computes screen coordinates for the stack
	 * tops at source and target, hands them to the overlay, hides the landed pawn, and after 500
	 * ms shows the mover's pawns again and hides the overlay.
	 */
	public void moveObject(char myChar, int i,int iFrom)
	{
	   	mapTheBoard();
	   	
    	char opponentChar='w';
    	if(myChar=='w') opponentChar='b';
    	
    	LinearLayout from , to;
    	if(iFrom==99)
    		from=stick;
    	else
    		from=board[iFrom];
		if(i==88)
			to=stick_out;
    	else 
    		to=board[i];
		
		// d centers the pawn horizontally in the target; a 60 px point and a 40 px pawn give d =
		// 10. The same d is also applied to the source x.
		int wL=to.getWidth();
		int wI=objectWidth;
		
		int d=wL-wI;
		d/=2;
		
		to.getLocationOnScreen(location);
		int xTo=location[0]+d;
		int yTo=location[1];
		from.getLocationOnScreen(location);
		int xFrom=location[0]+d;
		// For a bear-off the target y is the vertical middle of stick_out.
		if(i==88)
		{
	        stick_out.getLocationOnScreen(location);
			yTo=location[1]+stick_out.getHeight()/2;
		}
		if(iFrom==99)
			from=stick;
		else
			from=board[iFrom];
		
		from.getLocationOnScreen(location);
		int yFrom=location[1];
		if(iFrom==99)
			yFrom=location[1]+stick.getHeight()/2;
		
		
		if(iFrom!=88)
		{
			int heightTo=0;
	    	if(i!=88)
	    	{
	    		// On lower points, stacks fill from the bottom of five slots, so a count of 2 puts
	    		// yTo 3 pawn heights down. Counts above 5 are capped at 5.
	    		int tempCountTo=mappedBoard[i].count;
	    		
		    	if(i<12)
		    	{
		    		if(mappedBoard[i].color==opponentChar)	
		    		{
		    			tempCountTo=0;
		        		try{heightTo=objectHeight*4;}catch(Exception e){};
		    		}
		    		else
		    		{
		    			if(tempCountTo>5) tempCountTo=5;					
		        		heightTo=(5-tempCountTo)*objectHeight;	
		    		}
		    		yTo+=heightTo;
		    	}
		    	// On upper points, stacks fill from the top, so a count of 2 puts yTo 1 pawn
		    	// height down.
		    	if(i>=12)
		    	{
		    		if(mappedBoard[i].color==opponentChar)
		    		{
		    			heightTo=0;
		    		}
		    		else
		    		{
		    			if(tempCountTo>5) tempCountTo=5;
		    			heightTo=(tempCountTo)*objectHeight;
		    		}
		    		yTo+=heightTo;
		    		yTo-=objectHeight;
		    	}

	    	}
		}
		if(iFrom!=99)
		{
			int heightFrom=0;
			// The tags are already updated, so the count is after the move; adding 1 restores the
			// stack height before the pawn left. For example, 3 pawns left on a lower point become
			// 4, which puts yFrom 1 height down.
			int tempCountFrom=mappedBoard[iFrom].count+1;
			if(tempCountFrom==-1) tempCountFrom=0;
			if(iFrom<12)
			{
				if(tempCountFrom>5) tempCountFrom=5;
				heightFrom=(5-tempCountFrom)*objectHeight;
		    	yFrom+=heightFrom;
			}
			if(iFrom>=12)
			{
				if(tempCountFrom>5) tempCountFrom=5;
				heightFrom=(tempCountFrom-1)*objectHeight;
		    	yFrom+=heightFrom;
		    		
			}
		}
		
		ourDrawView.startMove(opponentChar ,xFrom,yFrom,xTo,yTo);
		ourDrawView.setVisibility(View.VISIBLE);
		

	    // Hides the landed pawn so that only the overlay appears to travel: child 0 on lower
	    // points, or child min(count-1,4) on upper points.
	    if(i!=88)
		{
			if(i<12)
			{
				try
				{
					board[i].getChildAt(0).setVisibility(View.INVISIBLE);
				}
				catch(Exception e){}
			}
			else
			{
				mapTheBoard();
				int count=mappedBoard[i].count-1;
				if(mappedBoard[i].color==opponentChar)
				{
					count=0;
				}
				else if(count>4) count=4;
				
				try
				{
					board[i].getChildAt(count).setVisibility(View.INVISIBLE);
				}
				catch(Exception e){}
			}
		}
		
		// After 500 ms the mover's pawns are shown again and the overlay is hidden.
		try
		{
			 Handler handler = new Handler();
			 final char fChar=myChar;
			 handler.postDelayed(new Runnable(){
				  @Override
				  public void run(){
					  for(int p=0; p<15; p++)
					  {
						  if(fChar=='b')
						  {
							  blacks[p].Item.setVisibility(View.VISIBLE);
						  }
						  else
							  whites[p].Item.setVisibility(View.VISIBLE);
						  
					  }
					  ourDrawView.setVisibility(View.INVISIBLE);
				  }
			 },500);
		}
		catch(Exception e1)
		{
		}

		
		
	}
    
    /**
     * Returns true only when no pawn of the current color is on the stick or outside home. White
     * needs tags 18 to 23 or 88 (88 passes the below-18 test), and black needs 0 to 5 or 88; a
     * white pawn at 17 blocks. It also clears isCanPutOnStickOut, which checkWhereCanPut relies on
     * before setting it.
     */
    public boolean checkIfCanGetOut()
    {
    	boolean b=true;
    	isCanPutOnStickOut=false;
    	for(int i=0; i<15; i++)
    	{
            if(turn=='w')
            {
            	String s;
            	s = ""+whites[i].Item.getTag();
            	int x = Integer.parseInt(""+s);
            	if(x==99 || x<18)
            	{
            		b=false;
            		break;
            	}
            }
            else
            {
            	String s;
            	s = ""+blacks[i].Item.getTag();
            	int x = Integer.parseInt(""+s);
            	if(x==99 || x>5)
            	{
            		if(x!=88)
            		{
                		b=false;
                		break;
            		}
            	}
            }
    	}
    	
    	if(b)
    	{
    		if(turn=='w')
    			isWhitesCanGetOut=true;
    		else
    			isBlacksCanGetOut=true;
    	}
    	return b;
    }
    // CHECK ALL PAWNS THAT NEED TO BE PLAY - IF THERE IS AT LINE AT LEAST ONE PAWN THAT CAN MOVE LEGALY 
    // REMOVE GLOW BORDER AND SHOW TOAST WITH CHANGE TURN
    public boolean checkIfCanMove()
    {
    	// Tries each pawn of the current color through checkWhereCanPut and stops at the first one
    	// with a target. The last pawn tested leaves its glows, boardLegalPlaces and diceHefresh
    	// behind, so callers run resetColors. Borne-off pawns find no target, because every test
    	// fails for white at y = 88 and for black at y = -1.
    	boolean b=false;
    	
    	for(int i=0; i<15; i++)
    	{
            if(turn=='w')
            {
    			checkWhereCanPut(whites[i].Item);
    			if(isCanPutOnStickOut)
    			{
    				b=true;
    				break;
    			}
    			for(int j=0; j<24; j++)
        		{
    				if(boardLegalPlaces[j]==true)
    				{
    					b=true;
    					break;
    				}
        		}	
            }
            else
            {
    			checkWhereCanPut(blacks[i].Item);
    			if(isCanPutOnStickOut)
    			{
    				b=true;
    				break;
    			}
    			for(int j=0; j<24; j++)
        		{
    				if(boardLegalPlaces[j]==true)
    				{
    					b=true;
    					break;
    				}
        		}	
            }
            if(b==true)
            	break;
    	}
    	
		
        return b;
    }
    
    // CHECK WHERE THE PAWN EXACTLY CAN PUT 
    private void checkWhereCanPut(View v)
    {
    	// Marks the targets of one pawn v. For each die not already used it tests an exact
    	// bear-off, a bear-off with a larger die, and a normal move, then records the result in
    	// boardLegalPlaces, isCanPutOnStickOut, diceHefresh and the glow backgrounds.
    	for(int i=0; i<24; i++)
    		boardLegalPlaces[i]=false;
    	diceHefresh=0;
    	resetColors();
    	mapTheBoard();
    	int y=0;
    	String o= ""+v.getTag();
    	int x = Integer.parseInt(""+o);
    	// The stick counts are rebuilt from the tags, so the rule that stick pawns must move first
    	// uses current data.
    	blacksCountOnStick =0;
    	whitesCountOnStick =0;
    	for(int i=0; i<15; i++)
    	{	
    		String str;
    		str = ""+whites[i].Item.getTag();
        	if(Integer.parseInt(""+str)==99)
        		whitesCountOnStick++;
    		
    		str = ""+blacks[i].Item.getTag();
        	if(Integer.parseInt(""+str)==99)
        		blacksCountOnStick++;
    	}
	    
	    
	    
		boolean b = checkIfCanGetOut();
		// maxIndex stays 100 when bear-off is not allowed, so the larger-die test cannot pass.
		// Otherwise it is the farthest pawn's value: 24 minus the tag for white (a pawn at 20
		// gives 4), or the tag itself for black. Pawns on 88 or 99 are excluded.
		int maxIndex=100;
    	if(b)
    	{
    		maxIndex=0;
    		for(int g=0; g<15; g++)
    		{
    			// PUT IN MAXINDEX THE HIGHEST PAWN
            	String str;
    	    	if(turn=='w')
    	    		str = ""+whites[g].Item.getTag();
    	    	else 
    	    		str = ""+blacks[g].Item.getTag();
    	    	
    	    	int s = Integer.parseInt(""+str);
    	    	if(turn=='w')
    	    		s=24-s;

    	    	if(s>maxIndex && s!=88 && s!=99)
    	    		maxIndex=s;
    		}
    	}
    	
    	
    	if(turn=='w')
    	{
            // White moves toward higher indexes, and a stick pawn starts from virtual point -1, so
            // a 3 enters on point 2.
            y=x;
            if(x==99) y=-1;

        	// A die equal to lastPlayed counts as already used; lastPlayed of 0 or less leaves
        	// both dice free.
        	if(lastPlayed<=0 || dice_Value1!= lastPlayed)
        	{
	            // An exact bear-off, for example a pawn at 21 with a 3.
	            if(dice_Value1+y==24 && b)											// Getout
                {
	            	stick_out.setBackgroundResource(R.drawable.bg_stick_out_glow);
	            	isCanPutOnStickOut=true;
                }
	            // A larger die may bear off when it exceeds the farthest distance. With maxIndex 4
	            // a 6 gives diceHefresh 2, and the second die's test may overwrite it.
	            if(dice_Value1>maxIndex && 24-y>=maxIndex && b)
	            {
	            	diceHefresh=(dice_Value1-maxIndex);
	            	stick_out.setBackgroundResource(R.drawable.bg_stick_out_glow);
	            	isCanPutOnStickOut=true;
	            }
	            // A normal move needs a target within 23 that is not held by two or more blacks.
	            // While whites are on the stick, only stick pawns get targets.
	            if(dice_Value1+y<=23 && ((mappedBoard[dice_Value1+y].color!='b' || mappedBoard[dice_Value1+y].count<=1) && (whitesCountOnStick<=0 || x==99)))
	            {
	            	// Stick pawns use y, because their x is 99.
	            	if(whitesCountOnStick>0 && x==99)
	            	{
						boardLegalPlaces[dice_Value1+y]=true;
		                if(dice_Value1+y>11)
		                	board[dice_Value1+y].setBackgroundResource(R.drawable.bg_triangle_up_glow);
		                else
		                	board[dice_Value1+y].setBackgroundResource(R.drawable.bg_triangle_down_glow);
	            	}
	            	else
	            	{
		                boardLegalPlaces[dice_Value1+x]=true;
		                if(dice_Value1+x>11)
		                	board[dice_Value1+x].setBackgroundResource(R.drawable.bg_triangle_up_glow);
		                else
		                	board[dice_Value1+x].setBackgroundResource(R.drawable.bg_triangle_down_glow);
	            	}
	            }
        	}
        	
        	if(lastPlayed<=0 || dice_Value2!= lastPlayed)
        	{
	            if(dice_Value2+y==24 && b)											// Getout
	            {
	            	stick_out.setBackgroundResource(R.drawable.bg_stick_out_glow);
	            	isCanPutOnStickOut=true;
                }
	            if(dice_Value2>maxIndex && 24-y>=maxIndex && b)
	            {
	            	diceHefresh=(dice_Value2-maxIndex);
	            	stick_out.setBackgroundResource(R.drawable.bg_stick_out_glow);
	            	isCanPutOnStickOut=true;
	            }
	            // Put the second dice number from the dragged source view
	            if(dice_Value2+y<=23 && ((mappedBoard[dice_Value2+y].color!='b' || mappedBoard[dice_Value2+y].count<=1) && (whitesCountOnStick<=0 || x==99)))
	            {
	            	if(whitesCountOnStick>0 && x==99)
	            	{
						boardLegalPlaces[dice_Value2+y]=true;
		                if(dice_Value2+y>11)
		                	board[dice_Value2+y].setBackgroundResource(R.drawable.bg_triangle_up_glow);
		                else
		                	board[dice_Value2+y].setBackgroundResource(R.drawable.bg_triangle_down_glow);
	            	}
	            	else
	            	{
		                boardLegalPlaces[dice_Value2+x]=true;
		                if(dice_Value2+x>11)
		                	board[dice_Value2+x].setBackgroundResource(R.drawable.bg_triangle_up_glow);
		                else
		                	board[dice_Value2+x].setBackgroundResource(R.drawable.bg_triangle_down_glow);
	            	}
	            }
        	}
    	}
    	else
    	{
        	// Black moves toward lower indexes. A stick pawn starts from virtual point 24, so a 3
        	// enters on 21, and a borne-off pawn maps to -1 so it finds no target.
        	y=x;
            if(x==99) y=24;
            if(x==88) y=-1;
            
            if(lastPlayed<=0 || dice_Value1!= lastPlayed)
            {
	            // An exact bear-off, for example a pawn at 2 with a 3 reaches -1.
	            if(y-dice_Value1==-1 && b)
	            {
					stick_out.setBackgroundResource(R.drawable.bg_stick_out_glow);
	            	isCanPutOnStickOut=true;
	            }
	            // For black maxIndex is the highest tag, so a farthest pawn at 2 with a 5 gives
	            // diceHefresh 3.
	            if(dice_Value1>maxIndex && y>=maxIndex && b)
	            {
	            	diceHefresh=(dice_Value1-maxIndex);
	            	stick_out.setBackgroundResource(R.drawable.bg_stick_out_glow);
	            	isCanPutOnStickOut=true;
	            }
	            // Same as white's rule but moving down: the target must be 0 or above, not held by
	            // two or more whites, and stick pawns move first.
	            if(y-dice_Value1>=0 && (mappedBoard[y-dice_Value1].color!='w' || mappedBoard[y-dice_Value1].count<=1) && (blacksCountOnStick<=0 || x==99))
	            {
	            	if(blacksCountOnStick>0 && x==99)
	            	{
						boardLegalPlaces[24-dice_Value1]=true;
		                if(24-dice_Value1>11)
		                	board[24-dice_Value1].setBackgroundResource(R.drawable.bg_triangle_up_glow);
		                else
		                	board[24-dice_Value1].setBackgroundResource(R.drawable.bg_triangle_down_glow);
	            	}
	            	else
	            	{
		    			try
		    			{
		    	    		boardLegalPlaces[x-dice_Value1]=true;
		    	            if(x-dice_Value1>11)
		    	            	board[x-dice_Value1].setBackgroundResource(R.drawable.bg_triangle_up_glow);
		    	            else
		    	            	board[x-dice_Value1].setBackgroundResource(R.drawable.bg_triangle_down_glow);
		    			}
		    			catch(Exception e1)
		    			{
		    			}
	            	}
	            }
            }
            
            if(lastPlayed<=0 || dice_Value2!= lastPlayed)
            {
	            if(y-dice_Value2==-1 && b)
	            {
					stick_out.setBackgroundResource(R.drawable.bg_stick_out_glow);
	            	isCanPutOnStickOut=true;
	            }
	            if(dice_Value2>maxIndex && y>=maxIndex && b)
	            {
	            	diceHefresh=(dice_Value2-maxIndex);
	            	stick_out.setBackgroundResource(R.drawable.bg_stick_out_glow);
	            	isCanPutOnStickOut=true;
	            }

	            if(y-dice_Value2>=0 && (mappedBoard[y-dice_Value2].color!='w' || mappedBoard[y-dice_Value2].count<=1) && (blacksCountOnStick<=0 || x==99))
	            {
	            	if(blacksCountOnStick>0 && x==99)
	            	{
						boardLegalPlaces[24-dice_Value2]=true;
		                if(24-dice_Value2>11)
		                	board[24-dice_Value2].setBackgroundResource(R.drawable.bg_triangle_up_glow);
		                else
		                	board[24-dice_Value2].setBackgroundResource(R.drawable.bg_triangle_down_glow);
	            	}
	            	else
	            	{
			    		boardLegalPlaces[x-dice_Value2]=true;
			            if(x-dice_Value2>11)
			            	board[x-dice_Value2].setBackgroundResource(R.drawable.bg_triangle_up_glow);
			            else
			            	board[x-dice_Value2].setBackgroundResource(R.drawable.bg_triangle_down_glow);
	            	}
	            }
            }
    	}
    	
    }
    
    
    // MAKE MAPPEDBOARD EACH SPECIFIC INDEX WILL BE COLOR AND COUNT OF THE COLOR ON THIS PLACE
    public void mapTheBoard()
    {
    	// Counts pawns per point from their tags and records each point's color; pawns on the
    	// stick or in stick_out are left out, and 'z' marks an empty point.
    	for(int i=0; i<24; i++)
    	{
    		mappedBoard[i].color='z';
    		mappedBoard[i].count=0;
    	}
    	int x=0;
    	for(int i=0; i<15; i++)
    	{	
        	String o= ""+whites[i].Item.getTag();
        	try
        	{
        		x = Integer.parseInt(""+o);
        	}
        	catch(Exception e)
        	{
        	}
    		if(x!=99 && x!=88)
    		{
        	 	mappedBoard[x].color='w';
        		mappedBoard[x].count++;
    		}
        	o= ""+blacks[i].Item.getTag();
    		try
        	{
    			x = Integer.parseInt(""+o);
        	}
        	catch(Exception e)
        	{
        	}
    		if(x!=99 && x!=88)
    		{
        	 	mappedBoard[x].color='b';
        		mappedBoard[x].count++;
    		}
    	}
    }
    
    // RESET BACKGROUND EFFECT TO NORMAL BLACK / WHITE TRIANGLE OF THE BOARD
    public void resetColors()
	{
        // Restores the plain look: stick_out without glow, and the points alternating two images
        // by index parity, with down images for 0 to 11 and up images for 12 to 23.
        stick_out.setBackgroundResource(R.drawable.bg_stick_out);
    	 for(int i=0; i<24; i++)
    	 {
    		 if(i<=11)
    		 {
        	     	if(i%2==0)
        	     		board[i].setBackgroundResource(R.drawable.bg_triangle_down2);
        	     	else
        	     		board[i].setBackgroundResource(R.drawable.bg_triangle_down1);	
    		}
    		 else
    		 {
        	     	if(i%2==0)
        	     		board[i].setBackgroundResource(R.drawable.bg_triangle_up2);
        	     	else
        	     		board[i].setBackgroundResource(R.drawable.bg_triangle_up1);
    		}
    	 }
	}
    
    
    
	@Override
	public void onBackPressed()
	{
		
		// Asks for confirmation. Yes saves the position and finishes, so the next onCreate resumes
		// it through loadGameState; No leaves the game as it is.
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() 
	    {
	        @Override
	        public void onClick(DialogInterface dialog, int which) 
	        {
	        	switch (which)
	        	{
		            case DialogInterface.BUTTON_POSITIVE:

		            		saveGameState();
		            		TwoPlayersActivity.this.finish();
		                //Yes button clicked
		                break;
		
		            case DialogInterface.BUTTON_NEGATIVE:
		                //No button clicked
		                break;
	        	}
	        }
	    };
	
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setMessage("Are you sure do you want to exit?")
	    		.setPositiveButton("Yes", dialogClickListener)
	    	   .setNegativeButton("No", dialogClickListener)
	    	   .show();
	  
		
	}
    
	/**
	 * Same confirm, save and finish flow as the back key, started from the exit button.
	 */
	public void btnExitClicked(View view)
	{
		
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() 
	    {
	        @Override
	        public void onClick(DialogInterface dialog, int which) 
	        {
	        	switch (which)
	        	{
		            case DialogInterface.BUTTON_POSITIVE:

		            	saveGameState();								// STORE THE GAME INFO BEFORE EXIT
		            		TwoPlayersActivity.this.finish();
		                //Yes button clicked
		                break;
		
		            case DialogInterface.BUTTON_NEGATIVE:
		                //No button clicked
		                break;
	        	}
	        }
	    };
	
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setMessage("Are you sure do you want to exit?")
	    		.setPositiveButton("Yes", dialogClickListener)
	    	   .setNegativeButton("No", dialogClickListener)
	    	   .show();
	}
	
	
	
	
	
	/**
	 * Encodes each pawn as a two-digit tag: 0 to 9 are zero-padded, while 10 to 23, 88 and 99
	 * already have two digits. That gives 30 characters per color; tags 5, 12 and 99 give
	 * "051299". loadGameState reads the string back in pairs.
	 */
	private void saveGameState()
	{
		int x, i;
		mapTheBoard();
		
		
		String STRwhites="",STRblacks="";
		for(i=0; i<15; i++)
		{
			String o= ""+whites[i].Item.getTag();
    		x=Integer.parseInt(""+o);
    		if(x==0 || x==1 || x==2 || x==3 || x==4 || x==5 || x==6 || x==7 || x==8 || x==9)
    			STRwhites+="0"+x;
    		else
    			STRwhites+=x;
		}
		// Each value is committed through its own editor.
		SharedPreferences settings = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);		// Save Whites
    	SharedPreferences.Editor editor = settings.edit();
    	editor.putString("GameStateWhitesKeyTwoPlayers",STRwhites);
    	editor.commit();
    	    		
    	for(i=0; i<15; i++)
    	{
    		String o= ""+blacks[i].Item.getTag();
    		x=Integer.parseInt(""+o);
    		if(x==0 || x==1 || x==2 || x==3 || x==4 || x==5 || x==6 || x==7 || x==8 || x==9)
    			STRblacks+="0"+x;
    		else
    			STRblacks+=x;
    	}
    	editor = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();		// Save Blacks
    	editor.putString("GameStateBlacksKeyTwoPlayers",STRblacks);
    	editor.commit();
    	
    	// The turn is stored as a one-character string.
    	editor = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();		// Save Turn
    	editor.putString("GameStateTurnKeyTwoPlayers",""+turn);
    	editor.commit();
    	
    	editor = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();		// Save lastPlayed
    	editor.putInt("GameStateLastPlayedKeyTwoPlayers",lastPlayed);
    	editor.commit();
    	
    	editor = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();		// Save played count
    	editor.putInt("GameStatePlayedCountKeyTwoPlayers",playedCount);
    	editor.commit();
    	
    	editor = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();		// Save target play count
    	editor.putInt("GameStateTargetPlayedCountKeyTwoPlayers",targetPlayCount);
    	editor.commit();
    	
    	editor = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();		// Save Dice1
    	editor.putInt("GameStateDiceValue1KeyTwoPlayers",dice_Value1);
    	editor.commit();

    	editor = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();		// Save Dice2
    	editor.putInt("GameStateDiceValue2KeyTwoPlayers",dice_Value2);
    	editor.commit();
		
	}
	
	
	private void loadGameState()
	{
		// Clears any pending selection so no stale view is moved after a reload.
		ln_Saved=null;
		iv_Saved=null;
		iFrom=-1;
		
    	int x,i,k;
    	SharedPreferences sharedpreferences;
		sharedpreferences = this.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		String str_whites="";
		if (sharedpreferences.contains("GameStateWhitesKeyTwoPlayers"))
		{
			str_whites= sharedpreferences.getString("GameStateWhitesKeyTwoPlayers","");
		}
    	// Only a non-empty white string triggers a rebuild, in which all layouts are cleared and
    	// the pawns are re-added from their codes. If the key is missing, the current layout stays
    	// as it is.
    	if(str_whites.equals("")==false)
    	{
            for(i=0; i<24; i++)
            	board[i].removeAllViews();
            stick.removeAllViews();
            stick_out.removeAllViews();
            this.isLoad=true;
        	char[] charArray = str_whites.toCharArray();
        	String[] strs= new String[15];
    		k=0;
			for(i=0; i<15; i++)
			{
				strs[i]=""+charArray[k]+charArray[k+1];
				whites[i].Item.setTag(strs[i]);
				whites[i].Item.setBackgroundResource(s1.userImage);
				x = Integer.parseInt(""+strs[i]);
				// Code 99 goes to the stick at full size, 88 to stick_out at half size, and any
				// other value to that point index.
				if(x==99 || x==88)
				{
					if(x==99)
						this.stick.addView(whites[i].Item, params);
					else if(x==88)
						this.stick_out.addView(whites[i].Item, params2);
				}
				else
					board[x].addView(whites[i].Item, params);
				if(x==99)
					whitesCountOnStick++;
				k++;
				k++;
			}
    	}
    	
    	
    	String str_blacks="";
		if (sharedpreferences.contains("GameStateBlacksKeyTwoPlayers"))
		{
			str_blacks= sharedpreferences.getString("GameStateBlacksKeyTwoPlayers","");
		}
		// The black branch relies on the layouts already cleared by the white branch.
		if(str_blacks.equals("")==false)
    	{
        	char[] charArray = str_blacks.toCharArray();
        	String[] strs= new String[15];
    		k=0;
			for(i=0; i<15; i++)
			{
				strs[i]=""+charArray[k]+charArray[k+1];
				blacks[i].Item.setTag(strs[i]);
				blacks[i].Item.setBackgroundResource(s1.computerImage);
				x = Integer.parseInt(""+strs[i]);
				if(x==99 || x==88)
				{
					if(x==99)
						this.stick.addView(blacks[i].Item, params);
					else if(x==88)
						this.stick_out.addView(blacks[i].Item, params2);
				}
				else
					board[x].addView(blacks[i].Item, params);
				if(x==99)
					blacksCountOnStick++;
				k++;
				k++;
			}
			// After placing both colors, the board is remapped and the counter images are
			// refreshed.
			mapTheBoard();
	        for(i=0; i<24; i++)
	        {
	        	if(mappedBoard[i].count>0)
	        	updateCountsBiggerThanFive(i, turn);
	        }
    	}
    	
    	String str_counts="";
		if (sharedpreferences.contains("GameStateCountsKeyTwoPlayers"))
		{
			str_counts= sharedpreferences.getString("GameStateCountsKeyTwoPlayers","");
		}
		// An optional count string, one digit per point, overrides mappedBoard counts until the
		// next mapTheBoard.
		if(str_counts.equals("")==false)
    	{
    		this.isLoad=true;
    	
        	char[] charArray = str_counts.toCharArray();
    		k=0;
			for(i=0; i<24; i++)
			{
				mappedBoard[i].count = Integer.parseInt(""+charArray[k]);
				k++;
			}
    	}
		
		
		// A stored string containing "b" restores black's turn; otherwise white's. The frame
		// highlight follows.
		if (sharedpreferences.contains("GameStateTurnKeyTwoPlayers"))
		{
			String str = sharedpreferences.getString("GameStateTurnKeyTwoPlayers","");
			if(str.contains( "w")) turn ='w';
			if(str.contains( "b")) turn ='b';
			if(turn=='b')
			{
				fl_Black.setBackgroundResource(R.drawable.bg_fl);
				fl_White.setBackgroundResource(R.drawable.bg_transparent);
			}
			else
			{
				fl_White.setBackgroundResource(R.drawable.bg_fl);
				fl_Black.setBackgroundResource(R.drawable.bg_transparent);
			}
		}
		
		
		
		if (sharedpreferences.contains("GameStateLastPlayedKeyTwoPlayers"))
		{
			lastPlayed = sharedpreferences.getInt("GameStateLastPlayedKeyTwoPlayers",0);
		}

		if (sharedpreferences.contains("GameStatePlayedCountKeyTwoPlayers"))
		{
			playedCount = sharedpreferences.getInt("GameStatePlayedCountKeyTwoPlayers",0);
		}

		if (sharedpreferences.contains("GameStateTargetPlayedCountKeyTwoPlayers"))
		{
			targetPlayCount = sharedpreferences.getInt("GameStateTargetPlayedCountKeyTwoPlayers",0);
		}

		if (sharedpreferences.contains("GameStateDiceValue1KeyTwoPlayers"))
		{
			dice_Value1 = sharedpreferences.getInt("GameStateDiceValue1KeyTwoPlayers",0);
		}

		if (sharedpreferences.contains("GameStateDiceValue2KeyTwoPlayers"))
		{
			dice_Value2 = sharedpreferences.getInt("GameStateDiceValue2KeyTwoPlayers",0);
		}
		  
		  // If a turn was in progress, the dice are shown, the roll button is hidden, and
		  // movability is rechecked after 2000 ms. Otherwise the roll button is shown for a new
		  // roll.
		  if(dice_Value1!=0 && dice_Value2!=0 && targetPlayCount!=0)
		  {
				if(this.dice_Value1==1)											// viewing the dices
					dice1.setBackgroundResource(R.drawable.dice1);
				else if(this.dice_Value1==2)
					dice1.setBackgroundResource(R.drawable.dice2);
				else if(this.dice_Value1==3)
					dice1.setBackgroundResource(R.drawable.dice3);
				else if(this.dice_Value1==4)
					dice1.setBackgroundResource(R.drawable.dice4);
				else if(this.dice_Value1==5)
					dice1.setBackgroundResource(R.drawable.dice5);
				else if(this.dice_Value1==6)
					dice1.setBackgroundResource(R.drawable.dice6);
				
				if(this.dice_Value2==1)														
					dice2.setBackgroundResource(R.drawable.dice1);
				else if(this.dice_Value2==2)
					dice2.setBackgroundResource(R.drawable.dice2);
				else if(this.dice_Value2==3)
					dice2.setBackgroundResource(R.drawable.dice3);
				else if(this.dice_Value2==4)
					dice2.setBackgroundResource(R.drawable.dice4);
				else if(this.dice_Value2==5)
					dice2.setBackgroundResource(R.drawable.dice5);
				else if(this.dice_Value2==6)
					dice2.setBackgroundResource(R.drawable.dice6);
				
				dice2.setVisibility(View.VISIBLE);
				dice1.setVisibility(View.VISIBLE);
				b_roll.setVisibility(View.INVISIBLE);


		try
		{
			 Handler handler = new Handler();
			 handler.postDelayed(new Runnable(){
				  @Override
				  public void run(){
					  
					  boolean b = checkIfCanMove();
					  	resetColors();
					  
					  if(b==false)
					  {
						  Toast.makeText(getApplicationContext(), "Cannot move! Turn over to the other player!", Toast.LENGTH_LONG).show();
						  changeTurn();
					  }
				  }
			 },2000);
		}
		catch(Exception e1)
		{
		}
		  }
		  else
		  {
				dice2.setVisibility(View.INVISIBLE);
				dice1.setVisibility(View.INVISIBLE);
				b_roll.setVisibility(View.VISIBLE);
		  }
	}
	
	
	public void btnUndoClicked(View view)
	{
		// changeTurn resets playedCount, so nothing can be undone after a turn has passed.
		if(playedCount==0)	// nothing of this turn to undo
			return;
		// Reloads the snapshot taken before the latest move, including that moment's playedCount
		// and dice. After a second move (playedCount 2), the reload gives playedCount 1 and the
		// position before that move.
		this.loadGameState();
		resetColors();
		ln_Saved=null;
		iv_Saved=null;
		iFrom=-1;
	}
	
	/**
	 * Counts the games finished in this activity instance; dialogNewGame uses it to show an
	 * interstitial on the first finish.
	 */
	int gameCount=0;
	
	public void btnNewClicked(View view)
	{
		newGame();
	}
	
	/**
	 * Resets the turn counters, dice and selection, and rebuilds the starting layout. turn and the
	 * win tallies keep their values.
	 */
	private void newGame()
	{
		resetColors();
		ln_Saved=null;
		iv_Saved=null;
		iFrom=-1;
		
		whitesCountOnStick=0;	
		blacksCountOnStick=0;	
		lastPlayed = 0;
		playedCount=0;
		targetPlayCount=0;
		dice_Value1=0;
		dice_Value2=0;
		dice1.setVisibility(View.INVISIBLE);
		dice2.setVisibility(View.INVISIBLE);
		b_roll.setVisibility(View.VISIBLE);
		
		stick.removeAllViews();
		stick_out.removeAllViews();
		for(int i=0; i<24; i++)
			board[i].removeAllViews();
		

		startingPlaces();
		
	}
	
	/**
	 * True only when all 15 pawns of the color are tagged 88.
	 */
	public boolean checkIfWin(char color)
	{
		boolean bWin=true;
		String str = "";
		for(int j=0; j<15; j++)
		{
			if(color=='w')
			{
				str = ""+whites[j].Item.getTag();
				int x = Integer.parseInt(""+str);
				if(x!=88)
				{
					bWin=false;
					break;
				}
			}
			else
			{
				str = ""+blacks[j].Item.getTag();
				int x = Integer.parseInt(""+str);
				if(x!=88)
				{
					bWin=false;
					break;
				}
			}
		}
		return bWin;
	}

	/**
	 * Adds the win to the tally, then shows the result dialog.
	 */
	public void win(char color)
	{
		if(color=='w') whitesWin(); 
		else
			blacksWin();
		
		dialogNewGame(color);
	}

	public void dialogNewGame(char winner)
	{
		// gameCount rises before the dialog, so the dismiss handler sees 1 on the first finished
		// game.
		gameCount++;
		 String txt="";
		if(winner=='w')
			txt+="Player 1 win!!!";
		else if(winner=='b')
			txt+="Player 2 win!!!";
		else
			txt+="Game Over - Draw!";
		
		DialogNewGame myDialog;
    	myDialog = new DialogNewGame(TwoPlayersActivity.this, txt,gameCount,"");		

    	final TwoPlayersActivity activity = this;
		// Dismissing the dialog starts a new game. After the first finished game, and only when
		// the locale's country is not IL, an AppBrain interstitial is also shown, with any error
		// swallowed.
		myDialog.setOnDismissListener(new DialogInterface.OnDismissListener() { 
							
	        @Override
	        public void onDismiss(final DialogInterface dialog) { 
	        	
	        	newGame();
	        	
	        	if(gameCount==1)
	        	{
	        	    if(!Locale.getDefault().getCountry().equals("IL"))
	        	    {
	        	    	try
	        	    	{
		    	        	AppBrain.getAds().showInterstitial(activity);
	        	    	}
	        	    	catch(Exception e)
	        	    	{
	        	    		
	        	    	}
	        	    }
	        	}
	        }  
		});			        	
    	
    	myDialog.show();
		// The translucent background is applied after show.
		myDialog.getWindow().setBackgroundDrawableResource(R.color.translucent_black);
	}
	
	public void blacksWin()
	{
		// The new tally is shown and committed, and onCreate reads it back on the next start.
		blackWins++;
		tvBlackWins.setText(Integer.toString(blackWins)); 
		SharedPreferences settings = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();		
		editor.putInt("blacks2Key",blackWins);
		editor.commit();
		
	}
	
	public void whitesWin()
	{
		// Same as blacksWin, for the white tally.
		whiteWins++;
		tvWhitewins.setText(Integer.toString(whiteWins)); 
		SharedPreferences settings = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();		
		editor.putInt("whites2Key",whiteWins);
		editor.commit();
	}
	

	public void loadInterstitial() 
	{
		  
	    // Registers this device's ANDROID_ID and the emulator as test devices for the interstitial
	    // request.
	    String deviceID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID); 

		
	    AdRequest interstitialRequest = new AdRequest.Builder()
	      .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
	      .addTestDevice(deviceID)
	      .build();
	 
	    interstitialAd.loadAd(interstitialRequest);
	}
	
	private void admobFunction()
	{
	    interstitialAd = new InterstitialAd(this);
	    interstitialAd.setAdUnitId(INTERSTITIAL_UNIT_ID);
	 
	    // The listener shows the interstitial as soon as it loads. It is set before
	    // loadInterstitial runs at the end, so that load triggers it.
	    interstitialAd.setAdListener(new AdListener() 
	    {
	    	 @Override
	    	 public void onAdLoaded() 
	    	 {
	    		 interstitialAd.show();

	    	 }
	    });	
	    
	    
	    // A smart-size banner is added to adLayout and loaded with the emulator marked as a test
	    // device.
	    this.adView = new AdView(this);
	    this.adView.setAdSize(AdSize.SMART_BANNER);
	    this.adView.setAdUnitId(AD_UNIT_ID);

	    LinearLayout layout = (LinearLayout) findViewById(R.id.adLayout);
		layout.addView(adView);
 		
	    AdRequest adRequest = new AdRequest.Builder()
	    		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		        .addTestDevice("")
		        .build();
	    
	    this.adView.loadAd(adRequest);
	    loadInterstitial();
	}
}
