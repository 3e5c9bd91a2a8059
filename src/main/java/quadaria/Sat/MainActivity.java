/*
 * Downloads hourly satellite images from a remote server and shows them as a 24-frame animation
 * that can be scrubbed with a seek bar or played. onCreate adds an ad banner, reads the screen
 * width used to scale every download, wires the controls in findResources, then setBmap fetches
 * the image from one hour ago into slot 23. Choosing a view in SelectDialog sets MODE and url1,
 * then loading runs in three batches of eight AsyncTask downloads, each batch started from
 * loadFrame's callback, filling bmap[MODE] and frameLoaded[MODE]. Playback posts a Handler message
 * every 750 ms that moves mTime and the seek bar, whose listener draws the frame. MODE, mTime,
 * isLoading and mRunTimerFlag are shared by all handlers and decide which buttons do anything.
 */
package quadaria.Sat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import tokyo.suru_pass.AdContext;
import tokyo.suru_pass.Interstitial;

/**
 * The activity is its own touch listener so the main image can be dragged around the screen.
 */
public class MainActivity extends Activity implements OnTouchListener {	    

	LinearLayout layout_ad;

	private ImageView vw1,vw2;
	private Point size;
	private Button btnL,btnR,mLoadFrontBtn,mClearBtn,mLoadBackBtn;
	private String url1;
	/**
	 * MODE indexes the first dimension of bmap, frameLoaded and MONO and ranges 0–7, one per
	 * dialog entry; num is the next slot the batch loaders fill.
	 */
	private int MODE,num;
	private AlertDialog m_dlg1;
	/**
	 * Indexed [mode][slot]; slots 0–23 hold hourly frames oldest first, with slot 23 one hour
	 * before now.
	 */
	private Bitmap[][] bmap;
	private boolean[][] frameLoaded;
	/**
	 * isNotInit turns true once a load has started, after which the front button plays instead of
	 * asking for a view; isLoading blocks the buttons until slot 23 arrives; isMono picks the
	 * monochrome image set.
	 */
	private boolean isNotInit,isLoading,isMono;
	private SeekBar seekBar;
	private TextView mTimerText;


	private String[] arrDate;

	private float downX,downY;
	/**
	 * seekNum tracks the bar while it is dragged; mTime is the frame that playback and show_Dialog
	 * use next.
	 */
	private int seekNum,mTime;

	// 広告のContext
	private AdContext adContext;
	// インタースティシャル広告
	private Interstitial interstitial;


	@SuppressLint("NewApi")
	private void showInterstitial(int per) {
		// perパーセントの確率で表示する
		int  rnd=(int) (Math.random()*100);
		if (rnd < per) {
			interstitial.show();
		}
	}


	// カウンタオートインクリメント制御用
	private boolean mRunTimerFlag = false;

	// カウンタ再生用ハンドラ定数
	private static final int PLAY_TIMER0 = 10;

	/**
	 * Per mode, which image set was last loaded: 0 none, 1 colour, 2 mono; a change clears that
	 * mode's cached frames.
	 */
	private int[] MONO;

	// カウンタ再生用ハンドラ
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only PLAY_TIMER0 is handled; each message runs one playback step, which posts the
			// next.
			switch (msg.what) {
			case PLAY_TIMER0:
				// カウンタ更新処理
				loopPlayCount0();
				break;
			}
		}
	};

	@SuppressWarnings("unchecked")
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);

		layout_ad = findViewById(R.id.layout_ad);
		adContext=new AdContext(this,"YOUR_AD_APP_ID");
		View banner=adContext.createBanner(this,1930);
		layout_ad.addView(banner);

		// Starts on the colour infrared set, matching MODE 0 and isMono false.
		url1="http://www.jma.go.jp/jp/gms/imgs_c/6/infrared/1/";

		MODE=0;
		isNotInit=false;isLoading=false;isMono=false;

		// 25 slots per mode, so index 24, which playback can reach, is in range.
		bmap= new Bitmap[8][25];
		frameLoaded = new boolean[8][25];
		MONO=new int[8];

		arrDate=new String[25];


		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		Display disp = wm.getDefaultDisplay();
		size = new Point();  
		// size.x is the screen width, used as the side of the square each download is scaled to.
		disp.getSize(size);

		findResources();
		// setBmap writes to mTimerText, so findResources must run first.
		setBmap();
		
		interstitial = adContext.createInterstitial(this,1931);

	}

	private void findResources() {
		mTimerText = findViewById(R.id.timer_txt);

		vw1 = findViewById(R.id.result_img);
		vw1.setOnTouchListener(this);

		seekBar = findViewById(R.id.seekbar);
		// Max 23 makes the bar cover slots 0–23.
		seekBar.setMax(23);
		seekBar.setProgress(0);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int p, boolean fromTouch) {
				// Called both for drags and for setProgress from code, so moving the bar is how
				// frames get drawn; an empty slot clears the image.
				vw1.setImageBitmap(bmap[MODE][p]);
				mTimerText.setText(arrDate[p]);
				seekNum = p;
			}
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Playback resumes from wherever the bar was released.
				mTime=seekNum;
			}
		});


		btnL = findViewById(R.id.btnL); 
		btnL.setOnClickListener(new OnClickListener(){
			@Override	
			public void onClick(View v) {
				// (float) 5/6 ≈ 0.833 shrinks, and the right button's 1.2 enlarges; since 5/6 ×
				// 1.2 = 1, one press of each restores the size.
				resizeImage(vw1,(float) 5/6);
			}
		});

		btnR = findViewById(R.id.btnR); 
		btnR.setOnClickListener(new OnClickListener(){
			@Override	
			public void onClick(View v) {
				resizeImage(vw1,1.2f);
			}
		});

		mLoadFrontBtn = findViewById(R.id.load_front_btn); 
		mLoadFrontBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The first press asks for a view; later presses play when slot 0 of the current
				// mode is loaded, or else start loading it.
				if(isNotInit == false )
				{ 	
					if(Locale.JAPAN.equals(Locale.getDefault())){
						String[] arr={"赤外全球","可視全球","赤外日本域","可視日本域","４分割北西","４分割北東","４分割南西","４分割南東"};					
						SelectDialog(arr);
					}else{
						String[] arr={"Infrared image earth","Visible image earth","Infrared image japan","Visible image japan","Northwest","Northeast ","Southwest ","Southeast"};					
						SelectDialog(arr);
					}
				}else if(isLoading == false) {
							if(mRunTimerFlag == false) {
							if(frameLoaded[MODE][0]==true){		

								startPlayTimer0();
							}
							else{
								isNotInit=true;
								isLoading = true;
								setBmaps1();
								Toast.makeText(getBaseContext(), "Loading data", Toast.LENGTH_SHORT).show();
							}
						}
				}
			}
		});


		mClearBtn = findViewById(R.id.clear_btn); 
		mClearBtn.setOnClickListener(new OnClickListener() {

			@Override	
			public void onClick(View v) {
				// Ignored while loading or playing, so MODE cannot change under running downloads.
				if (isLoading == false) {
					if(mRunTimerFlag == false) {
						if (Locale.JAPAN.equals(Locale.getDefault())) {
							String[] arr = {"赤外全球","可視全球","赤外日本域","可視日本域",
											"４分割北西","４分割北東","４分割南西","４分割南東"};	
							SelectDialog(arr);
						} else {
							String[] arr = {"Infrared image earth", "Visible image earth",
									        "Infrared image japan", "Visible image japan",
											"Northwest", "Northeast ", "Southwest ", "Southeast"};
							SelectDialog(arr);
						}		
					}
				}

			}

		});

		mLoadBackBtn = findViewById(R.id.load_back_btn); 
		mLoadBackBtn.setOnClickListener(new OnClickListener() {
			@Override	
			public void onClick(View v) {
				if (isLoading == false) {
					if(mRunTimerFlag == false) {
						// Answering Yes empties every slot of the current mode.
						showDialog1("Clear","Clear data and cache");
					}
				}
			}
		});

	}
	@SuppressLint("SimpleDateFormat")
	private void setBmap(){
		Date date1 = new Date();
		// One hour before now: at 14:35 the file name ends in "1300-00.png", the same hour slot 23
		// gets in the batch loaders.
		Date date2 = new Date(date1.getTime() - 1 * 1000*60*60);		
		SimpleDateFormat df_v = new SimpleDateFormat("yyyy/MM/dd HH':00'");
		mTimerText.setText(df_v.format(date2));

		arrDate[23] = df_v.format(date2);
		SimpleDateFormat df_u = new SimpleDateFormat("yyyyMMddHH'00-00.png'");
		// Fills slot 23, the newest slot.
		loadLatestImage(url1+df_u.format(date2),23);
	}


	public void loadLatestImage(String url,final int i) {
		new AsyncTask<String, Void, Bitmap>(){
			@Override
			protected Bitmap doInBackground(String... params) {
				Bitmap img_data = null;
				try {
					URL imageUrl = new URL(params[0]);
					InputStream is = (InputStream) imageUrl.getContent();
					Bitmap bmp = BitmapFactory.decodeStream(is);
					is.close();
					// Scaled to a square as wide as the screen.
					img_data = Bitmap.createScaledBitmap(bmp, size.x, size.x, false);

				} catch (Exception e) {
					Log.i("button",String.valueOf(e.getMessage()));
				}
				return img_data;
			}
			@Override
			protected void onPostExecute(Bitmap result) {

				// Runs on the main thread; MODE is read when the result arrives, not when the
				// request was made.
				if (result != null) {
					bmap[MODE][i]=result;
					vw1.setScaleType(ScaleType.FIT_CENTER);
					vw1.setImageBitmap(bmap[MODE][i]);
					// Moves the bar to slot 23, which also sets the time label through
					// onProgressChanged.
					seekBar.setProgress(i);
				}
			}
		}.execute(new String[] {url,""});

	}

	/**
	 * Batch loader: downloads one frame at half the screen width and drives the next batch and the
	 * end of loading.
	 */
	public void loadFrame(String url,final int i) {
		new AsyncTask<String, Void, Bitmap>(){
			@Override
			protected Bitmap doInBackground(String... params) {
				Log.i("button",params[0]);
				Log.i("button",params[1]);
				Bitmap img_data = null;
				try {
					URL imageUrl = new URL(params[0]);
					InputStream is = (InputStream) imageUrl.getContent();
					Bitmap bmp = BitmapFactory.decodeStream(is);
					is.close();
					// Half width, e.g. 540 × 540 on a 1080-px-wide screen.
					img_data = Bitmap.createScaledBitmap(bmp, (size.x)/2, (size.x)/2, false);

				} catch (Exception e) {
					Log.i("button",String.valueOf(e.getMessage()));
				}
				return img_data;
			}
			@Override
			protected void onPostExecute(Bitmap result) {
				if (result != null) {
					bmap[MODE][i]=result;frameLoaded[MODE][i]=true;seekBar.setProgress(i);

				}
				// Finishing slot 7, whether or not it succeeded, starts setBmaps2 for slots 8–15;
				// finishing slot 14 starts setBmaps3 for slots 16–23.
				if(i==7){setBmaps2();Toast.makeText(getBaseContext(), ".", Toast.LENGTH_SHORT).show();}
				if(i==14){setBmaps3();Toast.makeText(getBaseContext(), ".", Toast.LENGTH_SHORT).show();}

				// Slot 23 ends loading, re-enabling the buttons.
				if(i>=23){ 
					isLoading=false;
					// インタースティシャルの表示
					showInterstitial(35);
					Toast.makeText(getBaseContext(), "Successful load.", Toast.LENGTH_SHORT).show();
				}
			}
		}.execute(new String[] {url,""});
	}

	/**
	 * Used by playback for a frame that is missing: full width, and it neither chains batches nor
	 * touches isLoading.
	 */
	public void reloadFrame(String url,final int i) {
		new AsyncTask<String, Void, Bitmap>(){
			@Override
			protected Bitmap doInBackground(String... params) {
				Log.i("button",params[0]);
				Log.i("button",params[1]);
				Bitmap img_data = null;
				try {
					URL imageUrl = new URL(params[0]);
					InputStream is = (InputStream) imageUrl.getContent();
					Bitmap bmp = BitmapFactory.decodeStream(is);
					is.close();
					img_data = Bitmap.createScaledBitmap(bmp, (size.x), (size.x), false);

				} catch (Exception e) {
					Log.i("button",String.valueOf(e.getMessage()));
				}
				return img_data;
			}
			@Override
			protected void onPostExecute(Bitmap result) {
				if (result != null) {
					bmap[MODE][i]=result;frameLoaded[MODE][i]=true;seekBar.setProgress(i);
				}
			}
		}.execute(new String[] {url,""});
	}

	@SuppressLint("SimpleDateFormat")
	private void setBmaps1(){
		// num restarts at 0 so the three batches fill slots 0–23 in order.
		num=0;
		Date date1 = new Date();
		SimpleDateFormat da = new SimpleDateFormat("yyyyMMddHH'00-00.png'");
		SimpleDateFormat db = new SimpleDateFormat("yyyy/MM/dd HH':00'");

		// i counts hours ago from 24 down to 17, giving slots 0–7; setBmaps2 takes 16–9 for slots
		// 8–15 and setBmaps3 takes 8–1 for slots 16–23.
		for (int i = 24; i >16 ; i--)
		{
			Date date2 = new Date(date1.getTime() -  i * 1000*60*60);			
			loadFrame(url1+da.format( date2 ),num);	
			// The label is written as soon as the request is queued, before the image arrives.
			arrDate[num] = db.format(date2);
			num++;

		}
	}

	@SuppressLint("SimpleDateFormat")
	private void setBmaps2(){
		Date date1 = new Date();
		SimpleDateFormat da = new SimpleDateFormat("yyyyMMddHH'00-00.png'");
		SimpleDateFormat db = new SimpleDateFormat("yyyy/MM/dd HH':00'");

		for (int i = 16; i > 8 ; i--)
		{
			Date date2 = new Date(date1.getTime() -  i * 1000*60*60);			
			loadFrame(url1+da.format( date2 ),num);	
			arrDate[num] = db.format(date2);
			num++;

		}
	}

	@SuppressLint("SimpleDateFormat")
	private void setBmaps3(){
		Date date1 = new Date();
		SimpleDateFormat da = new SimpleDateFormat("yyyyMMddHH'00-00.png'");
		SimpleDateFormat db = new SimpleDateFormat("yyyy/MM/dd HH':00'");

		for (int i = 8; i > 0 ; i--)
		{
			Date date2 = new Date(date1.getTime() -  i * 1000*60*60);			
			loadFrame(url1+da.format( date2 ),num);	
			arrDate[num] = db.format(date2);
			num++;
		}
	}


	@SuppressLint("SimpleDateFormat")
	private void createArrDate(){
		Date date1 = new Date();int j=0;
		for (int i = 24; i >0 ; i--)
		{
			Date date2 = new Date(date1.getTime() -  i * 1000*60*60);
			SimpleDateFormat df_v = new SimpleDateFormat("yyyy/MM/dd HH':00'");
			arrDate[j] = df_v.format(date2);
			j++;
		}
	}
	private void initFrameLoaded(){
		for (int j = 0; j < 6; j ++){
			for (int i = 24; i > 0;i--){
				frameLoaded[j][i]=false;
			}
		}
	}


	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		boolean ret = false;
		if(event.getAction() == MotionEvent.ACTION_DOWN) 
		{
			downX = event.getX();
			downY = event.getY();
			ret = true;
		}

		if( event.getAction() == MotionEvent.ACTION_MOVE )
		{	
			float newX = event.getX()-downX;
			float newY = event.getY()-downY;
			v.layout( (int)(v.getX()+newX) , (int)(v.getY()+newY) ,
					(int)(v.getX()+v.getWidth()+newX) ,
					(int)(v.getY()+v.getHeight()+newY) ) ;	
		}
		// Returning true on ACTION_DOWN is what makes the following move events arrive.
		return ret;
	}

	/**
	 * Shows the frame at mTime of the current mode in a dialog built from its own layout.
	 */
	public void show_Dialog() {
		// カスタマイズするView(今回はImageView)
		Dialog	dialog = new Dialog(this);
		dialog.setContentView(R.layout.dialog);	
		vw2 = dialog.findViewById(R.id.img_dialog);

		dialog.setTitle("aaa");
		// ダイアログを表示する
		dialog.show();
		vw2.setImageBitmap(bmap[MODE][mTime]);

	}
	/**
	 * Copies the bitmap now shown in vw1 into a new ImageView and shows it in a title-less dialog
	 * sized from the bitmap's dimensions times rate.
	 */
	private void resizeImage(){

		// カスタマイズするView(今回はImageView)
		ImageView imgv  = new ImageView(this);
		//　vw1内に存在する画像を取得
		Bitmap img_w = ((BitmapDrawable)vw1.getDrawable()).getBitmap();
		imgv.setImageBitmap(img_w);

		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		// ImageViewのサイズを設定
		int newWidth = size.x*2;
		// 画像をアスペクト比を保ちサイズ変更
		float rate = newWidth / img_w.getWidth();
		imgv.setScaleType(ScaleType.FIT_CENTER);
		// カスタマイズしたViewをセットしたダイアログを作成
		Dialog dialog = new Dialog(this);
		// The title feature must be requested before setContentView.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(imgv);

		// ダイアログのサイズをImageViewと同じにする
		dialog.getWindow().setLayout((int)(img_w.getWidth()*rate),(int)(img_w.getHeight()*rate));

		//　ダイアログを表示
		dialog.show();

	}

	/**
	 * Scales the view by r and centres it, e.g. screen 1080 × 1920, view 1080 wide, r = 1.2: W =
	 * 1296, X = (1080 − 1296) / 2 = −108, Y = (1536 − 1296) / 2 = 120.
	 */
	private void resizeImage(View v,float r){
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		Display disp = wm.getDefaultDisplay();
		Point size = new Point();  
		disp.getSize(size);

		int X=(size.x-(int) (v.getWidth()*r))/2;
		// Uses the scaled width, so a square image stays centred vertically in the top four fifths
		// of the screen.
		int Y=((size.y*4/5)-(int) (v.getWidth()*r))/2;
		int W=(int) (v.getWidth()*r);
		int H=(int) (v.getHeight()*r);
		v.layout(X,Y,X+W,Y+H);

	}

	@SuppressLint("SimpleDateFormat")
	private void  playTimer0(){
		// A frame that already loaded is shown by moving the seek bar, which redraws it through
		// onProgressChanged. A missing frame is fetched again at full width, and reloadFrame shows it
		// when it arrives.
		if (frameLoaded[MODE][mTime] == true)seekBar.setProgress(mTime);
		else
		{
			bmap[MODE][mTime]=null;
			Date date1 = new Date();
			// Slot mTime is 24 − mTime hours old: slot 0 is 24 h, slot 23 is 1 h, the same hours
			// the batch loaders use.
			Date date2 = new Date(date1.getTime() - ( 24 - mTime )* 1000*60*60);		
			SimpleDateFormat df_u = new SimpleDateFormat("yyyyMMddHH'00-00.png'");
			reloadFrame(url1+df_u.format(date2),mTime);
		}

		// Playback stops on the tick where mTime is already 24; clearing the flag ends the loop in
		// loopPlayCount0.
		if (mTime < 24) {
			++mTime;
		}
		else 
		{
			mRunTimerFlag = false;
			// インタースティシャルの表示
			showInterstitial(20);

		}

	}

	// 再生（ループ）
	private void loopPlayCount0()
	{
		// Each step posts the next one 750 ms later while the flag stays on; clearing the flag
		// stops the chain.
		if (mRunTimerFlag) 
		{
			// タイマーを進める
			playTimer0();
			mHandler.sendMessageDelayed(mHandler.obtainMessage(PLAY_TIMER0), 750);
		}
	}

	// 再生処理
	void startPlayTimer0()
	{
		// Restarts from slot 0 at or past the last frame; otherwise it continues from mTime, such
		// as where the bar was released.
		if (mTime >= 23) {
			mTime=0;
		}

		// 自動カウントアップのフラグをONにする
		mRunTimerFlag = true;
		// 再生（ループ）
		loopPlayCount0();
	}


	/**
	 * Shows frame mTime and puts its index, not its time, in the label.
	 */
	private void setTimer()
	{	vw1.setImageBitmap(bmap[MODE][mTime]);
	mTimerText.setText(String.valueOf(mTime));
	seekBar.setProgress(mTime);
	}

	private void clearImage()
	{
		vw1.setImageBitmap(null);
	}

	/**
	 * Empties all 25 slots of mode m and tells the user; clearBmaps2 does the same without the
	 * message.
	 */
	private void clearBmaps1( int m){
		for (int i = 0; i < 25; i++) 
		{
			frameLoaded[m][i]=false;bmap[m][i]=null;
		}
		Toast.makeText(getBaseContext(), "Clear data successful.", Toast.LENGTH_SHORT).show();
	}


	private void clearBmaps2( int m){
		for (int i = 0; i < 25; i++) 
		{
			frameLoaded[m][i]=false;bmap[m][i]=null;
		}
	}

	/**
	 * Lets the user pick one of eight views and colour or mono, then loads that view if its slot 0
	 * is empty.
	 */
	public void SelectDialog(String[] item){

		AlertDialog.Builder adb = new AlertDialog.Builder(MainActivity.this);
		adb.setTitle("SELECT");
		adb.setNeutralButton("Mono",null);
		adb.setNegativeButton("Color",null);
		adb.setPositiveButton("O K",null);
		// MODE changes as soon as an item is tapped, even if OK is never pressed.
		adb.setSingleChoiceItems(item, MODE, new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int whichButton){
				MODE=whichButton;
			}
		});
		m_dlg1 = adb.show ();
		// Listeners set on the shown dialog's buttons replace the default ones, so Mono and Color
		// only toggle isMono and the dialog stays open; OK dismisses it itself at the end.
		Button BTN1 = m_dlg1.getButton(AlertDialog.BUTTON_POSITIVE);
		BTN1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Each of the eight modes has a colour folder and a mono folder; isMono picks
				// which one url1 points to.
				if(MODE==0){
					if(isMono)
					{
						url1="http://www.jma.go.jp/jp/gms/imgs/6/infrared/1/";
					}
					else
						url1="http://www.jma.go.jp/jp/gms/imgs_c/6/infrared/1/";
				}
				else if(MODE==1){
					if(isMono){url1="http://www.jma.go.jp/jp/gms/imgs/6/visible/1/";}
					else{url1="http://www.jma.go.jp/jp/gms/imgs_c/6/visible/1/";}
				}
				else if(MODE==2){
					if(isMono){url1="http://www.jma.go.jp/jp/gms/imgs/0/infrared/1/";}
					else{url1="http://www.jma.go.jp/jp/gms/imgs_c/0/infrared/1/";}
				}
				else if(MODE==3){
					if(isMono){url1="http://www.jma.go.jp/jp/gms/imgs/0/visible/1/";}
					else{url1="http://www.jma.go.jp/jp/gms/imgs_c/0/visible/1/";}
				}
				else if(MODE==4){
					if(isMono){url1="http://www.jma.go.jp/jp/gms/imgs/1/infrared/1/";}
					else{url1="http://www.jma.go.jp/jp/gms/imgs_c/1/infrared/1/";}
				}
				else if(MODE==5){
					if(isMono){url1="http://www.jma.go.jp/jp/gms/imgs/3/infrared/1/";}
					else{url1="http://www.jma.go.jp/jp/gms/imgs_c/3/infrared/1/";}
				}
				else if(MODE==6){
					if(isMono){url1="http://www.jma.go.jp/jp/gms/imgs/2/infrared/1/";}
					else{url1="http://www.jma.go.jp/jp/gms/imgs_c/2/infrared/1/";}
				}
				else if(MODE==7){
					if(isMono){url1="http://www.jma.go.jp/jp/gms/imgs/4/infrared/1/";}
					else{url1="http://www.jma.go.jp/jp/gms/imgs_c/4/infrared/1/";}
				}


				// Switching a mode between colour and mono clears its cache so frames reload from
				// the new set, e.g. MONO[2] = 1 and isMono true clears mode 2 and sets it to 2.
				if(isMono){
					if(MONO[MODE]==1){
						clearBmaps2(MODE);Toast.makeText(getBaseContext(), "-", Toast.LENGTH_SHORT).show();
					}
					MONO[MODE]=2;
				}
				else	{	
					if(MONO[MODE]==2){
						clearBmaps2(MODE);Toast.makeText(getBaseContext(), "-", Toast.LENGTH_SHORT).show();
					}	
					MONO[MODE]=1;
				}


				// An already loaded mode keeps its frames and is not reloaded.
				if(frameLoaded[MODE][0]==false)
				{
					isNotInit=true;
					isLoading = true;
					setBmaps1();
					Toast.makeText(getBaseContext(), "Loading data", Toast.LENGTH_SHORT).show();
				}
				m_dlg1.dismiss();
			}
		});		


		Button BTN2 = m_dlg1.getButton(Dialog.BUTTON_NEUTRAL);		
		BTN2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				isMono=true;
				Toast.makeText(getBaseContext(), "Monochro", Toast.LENGTH_SHORT).show();
			}
		});
		Button BTN3 = m_dlg1.getButton(Dialog.BUTTON_NEGATIVE);	
		BTN3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				isMono=false;
				Toast.makeText(getBaseContext(), "Color", Toast.LENGTH_SHORT).show();
			}
		});	

		adb.setOnCancelListener (new OnCancelListener (){
			@Override
			public void onCancel (DialogInterface dialog){ 	
			}
		}
				);
	}

	/**
	 * Confirmation dialog; Yes clears the current mode's frames and No only closes it.
	 */
	public void showDialog1(String Title,String Msg){
		// AlertDialog.Builderで作成
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		// タイトルを設定
		adb.setTitle(Title);
		// メッセージを設定
		adb.setMessage(Msg);
		// ボタンを設定
		// Positive(肯定的な)ボタン
		adb.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				clearBmaps1(MODE);
			}
		});
		// Neutral(中立の)ボタン
		adb.setNeutralButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		adb.setCancelable(true);
		// AlertDialogを作成して表示
		AlertDialog ad = adb.create();		
		ad.show();
	}

}
