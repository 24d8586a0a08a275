/*
 * Registers the device for push messages, hosts the login fragment and lets the user set a profile
 * picture and gender. onCreate stops with an alert when offline; otherwise it starts GCM
 * registration, or sends an existing GCM id the server lacks from a background task, then adds a
 * LoginFragment holding the id. onButtonClick opens a photo-source or gender popup, each guarded
 * by a flag so only one copy shows. Camera and gallery results reach onActivityResult, which shows
 * the image, saves its path as the "getpic" preference and sets GlobelClass.userimageSet, which
 * stops gender choices from replacing the picture.
 */
package avig.android.peeprovider;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.welnovan.database.DatabaseHandler;
import com.welnovan.helper.AlertDialogManager;
import com.welnovan.helper.CommonUtilities;
import com.welnovan.helper.ConnectionDetector;
import com.welnovan.helper.GPSTracker;
import com.welnovan.helper.GlobelClass;
import com.welnovan.helper.OnViewSelectListener;
import com.welnovan.helper.SaveData;
import com.welnovan.helper.ServerUtilities;
import com.welnovan.helper.WakeLocker;
import com.google.android.gcm.GCMRegistrar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;

/**
 * Login activity: registers the device with GCM, hosts the login fragment and lets the user pick a profile
 * photo and gender.
 */
public class Loginp extends FragmentActivity implements OnViewSelectListener {

	// Define button of activity
	Button b1, b2, b3;
	ImageView mm;
	// request code for the gallery picker
	public static final int RESULT_GALLERY = 0;

	private ViewGroup mLoginoverlay;

	// FOR CAMERA IMAGE PURPOSE
	private final int CAMERA_PIC_REQUEST = 1;
	/**
	 * SELECT_FILE1 has the same value as CAMERA_PIC_REQUEST (1), so any result with request code 1
	 * goes to the camera branch of onActivityResult.
	 */
	private static final int SELECT_FILE1 = 1;
	private static final int SELECT_FILE2 = 2;
	/**
	 * Static, so the camera output location set before launching the camera is still known when
	 * onActivityResult runs in a new instance of this activity within the same process.
	 */
	private static Uri fileUri = null;

	RoundedImageView roundedimage;

	// ANDROID ID
	public static String android_id = null;

	// Internet Connection detector
	ConnectionDetector cd;
	/**
	 * Result of the connectivity check in onCreate; onDestroy reads it to know whether the
	 * receiver was registered.
	 */
	Boolean isInternetPresent = false;
	AlertDialogManager alert = new AlertDialogManager();
	/**
	 * Holds the background server registration while it runs; onPostExecute clears it.
	 */
	AsyncTask<Void, Void, Void> mRegisterTask;

	ProgressDialog progressDialog;

	// GPS
	GPSTracker gps;
	
    String serverUrl = GlobelClass.YOUR_SERVER_URL;
    String selectedPath1 = "NONE";
    String selectedPath2 = "NONE";
    Button cancel;
    HttpEntity resEntity;
    
    
 // SERVER PATH FOR UPLOAD
 	public String upLoadServerUri = "http://upload.example/iReporter/index.php";

 	// LOCAL PATH FOR CAMERA CAPTURE
 	final String uploadFilePath = Environment.getExternalStorageDirectory() + "/";
 	/**
 	 * uploadFilePath + uploadFileName names the same external-storage file the camera is told to
 	 * write (Pic.jpg), so the path saved after a camera result points at the captured photo.
 	 */
 	final String uploadFileName = "Pic.jpg";

	/**
	 * Created by a field initializer with the activity as its context, before onCreate runs.
	 */
	DatabaseHandler db = new DatabaseHandler(this);
	/**
	 * Assigned only in the gender case and in onActivityResult, each of which looks the view up
	 * before using it.
	 */
	ImageView userimg ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loginp);
		 roundedimage = new RoundedImageView(getApplicationContext(), null);
		 cancel = (Button) findViewById(R.id.cancel);
		// FIND THE ANDROID ID  
		android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

		// allow network access on the main thread
		if (Build.VERSION.SDK_INT > 9) {
			// permitAll lifts every thread-policy check, so disk reads and writes on the UI thread
			// are allowed as well as network calls.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		cd = new ConnectionDetector(this);

		isInternetPresent = cd.isConnectingToInternet();
		// Returning here leaves no LoginFragment and no registered receiver; isInternetPresent
		// stays false, so onDestroy skips unregistering.
		if (!isInternetPresent) {
			alert.showAlertDialog(this, "Internet Connection Error", "Please Connect to working Internet connection", false);
			return;
		} else {

			// GCM CODE
			GCMRegistrar.checkDevice(this);
			// Make sure the manifest is set up properly
			GCMRegistrar.checkManifest(this);

			// Push messages reach mHandleMessageReceiver through the action that displayMessage
			// broadcasts.
			registerReceiver(mHandleMessageReceiver, new IntentFilter(CommonUtilities.DISPLAY_MESSAGE_ACTION));
			final String regId = GCMRegistrar.getRegistrationId(this);
			Log.v("Loging1 ", "regId :  " + regId);
			// An empty id means GCM has none for this app yet; register only starts registration,
			// so regId stays empty and the fragment below receives "" under "regId1" on this
			// launch.
			if (regId.equals("")) {

				Log.v("Loging1 ", "  GCMRegistrar.register1:  ");
				// Automatically registers application on startup.
				GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
				Log.v("Loging1 ", "  GCMRegistrar.register2:  ");

			} else {
				// Device is already registered on GCM, check server.
				if (GCMRegistrar.isRegisteredOnServer(this)) {
					// Skips registration.
					Toast.makeText(getApplicationContext(), "Already registered with on server..", Toast.LENGTH_LONG).show();
				} else {
					// Try to register again, but not in the UI thread.
					final Context context = this;
					// Sends the Android ID and the GCM id to the server through
					// ServerUtilities.register off the UI thread; onPostExecute runs on the UI
					// thread and drops the task reference.
					mRegisterTask = new AsyncTask<Void, Void, Void>() {

						@Override
						protected Void doInBackground(Void... params) {
							ServerUtilities.register(context, android_id, regId);
							return null;
						}

						@Override
						protected void onPostExecute(Void result) {
							mRegisterTask = null;
						}
					};
					// The three nulls fill the Void varargs, which doInBackground ignores.
					mRegisterTask.execute(null, null, null);
				}
			}

			
			Log.v("Loging1 ", "regId :  " + regId);
			// mselectlogin hosts the fragment and is also the anchor view for both popups, so it
			// must be found before onButtonClick can show one.
			mselectlogin = (ViewGroup) findViewById(R.id.login_container);
			mLoginoverlay = (ViewGroup) findViewById(R.id.loginPhotooverlay_container);

			Log.v("oncreate", "fgfgf");
			// On recreation the fragment manager restores the existing fragment, so adding one
			// only when there is no saved state avoids a second copy.
			if (savedInstanceState == null) {

				Bundle bundle = new Bundle();
			bundle.putString("regId1", regId);
			LoginFragment loginFragment = new LoginFragment();
				loginFragment.setArguments(bundle);
				getSupportFragmentManager().beginTransaction().add(mselectlogin.getId(), loginFragment).commit();
			}
		}

	}

		private ViewGroup mselectlogin ;
		/**
		 * Each flag is true while its popup is closed; showing the popup sets it false and the
		 * popup's buttons set it back to true.
		 */
		public boolean  genderview=true,userProf_rview=true;

		@Override
		public Void onButtonClick(final int id) {
			getSupportFragmentManager().beginTransaction();

			switch (id) {
			case R.id.userimg:

				// The popup layout is inflated on every click, even when the flag stops it from
				// being shown.
				LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
				View popupView = layoutInflater.inflate(R.layout.popup, null);
				if (userProf_rview) {
				final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				Button btnDismiss = (Button) popupView.findViewById(R.id.dismiss);
				Button takephoto = (Button) popupView.findViewById(R.id.takephoto);
				Button gallery = (Button) popupView.findViewById(R.id.gallery);
				btnDismiss.setOnClickListener(new Button.OnClickListener() {
					@Override
					public void onClick(View v) {
						popupWindow.dismiss();
						userProf_rview = true;

					}
				});

				takephoto.setOnClickListener(new Button.OnClickListener() {
					@Override
					public void onClick(View v) {

						popupWindow.dismiss();
						Log.v("fdfdf ", "gallery ");

						// The camera writes the full image to Pic.jpg in external storage; fileUri
						// keeps that location so onActivityResult reads the photo from the file
						// rather than from the returned intent.
						Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						Log.v("fdfdf ", " intent gallery ");
						userProf_rview = true;
						// ***********CAMERA ********************//
						 File photo = new
								 File(Environment.getExternalStorageDirectory(),	"Pic.jpg");
						 fileUri 	= Uri.fromFile(photo);
								cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
								startActivityForResult(cameraIntent, CAMERA_PIC_REQUEST);
					}
				});

				gallery.setOnClickListener(new Button.OnClickListener() {
					@Override
					public void onClick(View v) {
						popupWindow.dismiss();
						userProf_rview = true;
						Intent intent = new Intent(Intent.ACTION_PICK,
								android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						// RESULT_GALLERY (0) is the request code onActivityResult matches to read
						// the picked image's file path.
						startActivityForResult(intent, RESULT_GALLERY);

					}

				});
				popupWindow.setAnimationStyle(R.style.Animation2);
				// The popup is centered over the login container; clearing userProf_rview right
				// after means further clicks do nothing until a popup button resets it.
				popupWindow.showAtLocation(mselectlogin, Gravity.CENTER, 0, 0);

				userProf_rview = false;
				}
				break;

			case R.id.gender:
				Log.v("isInternetPresent Parser", "uploadFilePath :  " + uploadFilePath + uploadFileName);
				// The gender buttons below read userimg, so it must be assigned before the popup is
				// built.
				userimg = (ImageView) findViewById(R.id.userimg);
				// hide the keyboard in imagview click
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// Any view in the window supplies the window token, so the image view is enough to
				// hide the keyboard.
				imm.hideSoftInputFromWindow(userimg.getWindowToken(), 0);

				final EditText gender1 = (EditText) findViewById(R.id.gender);

				LayoutInflater layoutInflater1 = (LayoutInflater) getBaseContext()
						.getSystemService(LAYOUT_INFLATER_SERVICE);
				View popupView1 = layoutInflater1.inflate(R.layout.gender1, null);
				if (genderview) {
				// Full width and shown at the bottom of the login container.
				final PopupWindow popupWindow1 = new PopupWindow(popupView1, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				ImageButton cross1 = (ImageButton) popupView1.findViewById(R.id.cross1);
				Button other = (Button) popupView1.findViewById(R.id.other);
				Button male = (Button) popupView1.findViewById(R.id.male);
				Button female = (Button) popupView1.findViewById(R.id.female);

				cross1.setOnClickListener(new Button.OnClickListener() {
					@Override
					public void onClick(View v) {
						popupWindow1.dismiss();
						genderview = true;

					}
				});
				other.setOnClickListener(new Button.OnClickListener() {
					@Override
					public void onClick(View v) {
						popupWindow1.dismiss();

						InputStream bitmap = null;
						try {
							// The asset is opened twice because decoding consumes the stream: the
							// first bitmap is shown, the second is recompressed as JPEG at quality
							// 90 into app-private storage.
							bitmap = getAssets().open("app_icon.jpg");
							Bitmap bit = BitmapFactory.decodeStream(bitmap);
							InputStream copy = getAssets().open("app_icon.jpg");
							Bitmap bm = BitmapFactory.decodeStream(copy);
							copy.close();

							// store the bitmap into output stream(by
							// apply compression)
							FileOutputStream fos = openFileOutput("others.png", MODE_PRIVATE);
							bm.compress(Bitmap.CompressFormat.JPEG, 90, fos);
							fos.close();
							// A photo from camera or gallery takes precedence: the icon and
							// GlobelClass.gender change only while userimageSet is false.
							if (!GlobelClass.userimageSet) {
								userimg.setImageBitmap(bit);
								GlobelClass.gender = "other";
							}
						} catch (IOException ex) {
							ex.printStackTrace();
						}
						finally {
							if (bitmap != null) {
								try {
									bitmap.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
						// The text field is set even when the asset could not be read.
						gender1.setText("Other");
						genderview = true;
					}
				});

				male.setOnClickListener(new Button.OnClickListener() {
					@Override
					public void onClick(View v) {

						popupWindow1.dismiss();
						InputStream bitmap = null;
						try {
							bitmap = getAssets().open("menicon.png");
							Bitmap bit = BitmapFactory.decodeStream(bitmap);

							// Same two-pass read as the Other button, using the male icon and file
							// name.
							InputStream copy = getAssets().open("menicon.png");
							Bitmap bm = BitmapFactory.decodeStream(copy);
							copy.close();

							// store the bitmap into output stream(by
							// apply compression)
							FileOutputStream fos = openFileOutput("menicon.png", MODE_PRIVATE);
							bm.compress(Bitmap.CompressFormat.JPEG, 90, fos);
							fos.close();
							if (!GlobelClass.userimageSet) {
								userimg.setImageBitmap(bit);
								GlobelClass.gender = "male";
							}
						} catch (IOException ex) {
							ex.printStackTrace();
						}
						finally {
							if (bitmap != null) {
								try {
									bitmap.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
						gender1.setText("Male");
						genderview = true;
						popupWindow1.dismiss();
					}

				});
				female.setOnClickListener(new Button.OnClickListener() {
					@Override
					public void onClick(View v) {
						popupWindow1.dismiss();
						InputStream bitmap = null;
						try {
							bitmap = getAssets().open("female.png");
							Bitmap bit = BitmapFactory.decodeStream(bitmap);

							// Same two-pass read as the Other button, using the female icon and
							// file name.
							InputStream copy = getAssets().open("female.png");
							Bitmap bm = BitmapFactory.decodeStream(copy);
							copy.close();

							// store the bitmap into output stream(by
							// apply compression)
							FileOutputStream fos = openFileOutput("female.png", MODE_PRIVATE);
							bm.compress(Bitmap.CompressFormat.JPEG, 90, fos);
							fos.close();
							if (!GlobelClass.userimageSet) {
								userimg.setImageBitmap(bit);
								GlobelClass.gender = "female";
							}
							genderview = true;
						} catch (IOException ex) {
							ex.printStackTrace();
						}
						finally {
							if (bitmap != null) {
								try {
									bitmap.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}

						gender1.setText("Female");
					}
				});
				popupWindow1.setAnimationStyle(R.style.Animation1);
				popupWindow1.showAtLocation(mselectlogin, Gravity.BOTTOM, 0, 0);
				genderview = false;
				}
				break;
			}

			return null;
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);

			SaveData sd = new SaveData();

			// userimg is otherwise assigned only in the gender case, so it is looked up here
			// before a result is shown.
			userimg = (ImageView) findViewById(R.id.userimg);
			Toast.makeText(getBaseContext(), "requestCode : " + requestCode, Toast.LENGTH_SHORT).show();

			// A cancelled or failed request ends here with only the toast above.
			if (resultCode == RESULT_OK) {

				Log.v("onActivityResult", "RESULT_OK  : " + resultCode);
				Toast.makeText(getBaseContext(), "RESULT_OK : " + RESULT_OK, Toast.LENGTH_SHORT).show();
				GetImageThumbnail getImageThumbnail;
				Bitmap bitmap = null;

				switch (requestCode) {

				case CAMERA_PIC_REQUEST:

					Log.v("onActivityResult", "CAMERA_PIC_REQUEST  : " + CAMERA_PIC_REQUEST);
					Toast.makeText(getBaseContext(), "CAMERA_PIC_REQUEST : " + CAMERA_PIC_REQUEST, Toast.LENGTH_SHORT).show();
					Toast.makeText(getBaseContext(), "RESULT_OK : " + RESULT_OK, Toast.LENGTH_SHORT).show();

					try {

						getImageThumbnail = new GetImageThumbnail();
						// Decodes a downsampled copy of the file the camera wrote; bitmap stays
						// null if reading fails, which leaves the view empty.
						bitmap = getImageThumbnail.getThumbnail(fileUri, this);
						sd.SaveStringPreference(this, "getpic", uploadFilePath + uploadFileName);

					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					userimg.setImageBitmap(bitmap);
					GlobelClass.userimageSet = true;
					break;

				case RESULT_GALLERY:
					if (data != null) {
						Uri selectedImage = data.getData();

						String[] filePathColumn = { MediaStore.Images.Media.DATA };

						// Asks the media provider for the DATA column, the file path of the picked
						// image, and reads the first row.
						Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
						cursor.moveToFirst();

						int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
						String picturePath = cursor.getString(columnIndex);
						Toast.makeText(getBaseContext(), "requestCode :  " + picturePath, Toast.LENGTH_SHORT).show();
						cursor.close();
						// Uses the same preference key as the camera branch, so whichever image
						// was chosen last is the one stored.
						sd.SaveStringPreference(this, "getpic", picturePath);

						// decodeFile loads the image at full size, while the camera branch
						// downsamples.
						userimg.setImageBitmap(BitmapFactory.decodeFile(picturePath));
						GlobelClass.userimageSet = true;
						Toast.makeText(getBaseContext(), "requestCode : photo Gallary ", Toast.LENGTH_SHORT).show();
					}
					// Shown for any OK gallery result, including one without data.
					Toast.makeText(getBaseContext(), "requestCode : photo Gallary11  ", Toast.LENGTH_SHORT).show();

				}
			}
		}

		/**
		 * Copies an asset file to external storage and saves the copy's path.
		 * 
		 * @param image
		 */

		private void copyFileAssets(String image) {
			SaveData sd = new SaveData();
			AssetManager assets = getAssets();

			// For "menicon.png" the copy goes to the external storage root as "menicon.png.jpeg";
			// the path is saved as "getpic" only after the copy succeeds, and an IOException just
			// logs and leaves the preference unchanged.
			try {
				InputStream in = assets.open(image);
				OutputStream out = new FileOutputStream(Environment.getExternalStorageDirectory() + File.separator + image + ".jpeg");

				copyFile(in, out);
				in.close();
				out.flush();
				out.close();

				sd.SaveStringPreference(this, "getpic", Environment.getExternalStorageDirectory() + File.separator + image + ".jpeg");

			}
			catch (final IOException ffne) {
				Log.e("tag", "Failed to copy asset file: ");
			}

		}

		/**
		 * Copies until read returns -1, writing only the bytes read so a final partial 1024-byte
		 * chunk is not padded; it neither flushes nor closes the streams, which the caller does.
		 */
		private void copyFile(InputStream in, OutputStream out) throws IOException {
			byte[] buffer = new byte[1024];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		}

		@Override
		protected void onDestroy() {
			super.onDestroy();
			// The receiver was registered only when onCreate found a connection.
			if (isInternetPresent)
				unregisterReceiver(mHandleMessageReceiver);
			Log.v("LoginP", "Destroy");
		}
		/**
		 * onPause, onStart and onStop only log after calling through to the superclass.
		 */
		@Override
		protected void onPause() {
			super.onPause();
			Log.v("LoginP", "Pause");
		}
		@Override
		protected void onStart() {
			super.onStart();
			Log.v("LoginP", "On Start");
		}
		@Override
		protected void onStop() {
			super.onStop();
			
			Log.v("LoginP", "OnStop");
		}

	

		/**
		 * Receiving push messages
		 * */
		 public final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		        @Override
		        public void onReceive(Context context, Intent intent) {
		            // Reads the text under CommonUtilities.EXTRA_MESSAGE and shows it as a toast
		            // while holding a wake lock that is released right after.
		            String newMessage = intent.getExtras().getString(CommonUtilities.EXTRA_MESSAGE);
		            
		            Log.v("newMessage", "newMessage : " + newMessage);
		            // Waking up mobile if it is sleeping
		            WakeLocker.acquire(getApplicationContext());

		            // Showing received message
		            Toast.makeText(getApplicationContext(), "New Message: " + newMessage, Toast.LENGTH_LONG).show();

		            // Releasing wake lock
		            WakeLocker.release();
		        }
		    };

		  
		    /**
		     * Decodes an image at reduced size by reading the same URI twice.
		     */
		    private class GetImageThumbnail {

		        public Bitmap getThumbnail(Uri uri, final Context context) throws FileNotFoundException, IOException {
		            InputStream input = context.getContentResolver().openInputStream(uri);

		            BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
		            // The first pass reads only the dimensions, so no pixel memory is allocated.
		            onlyBoundsOptions.inJustDecodeBounds = true;
		            onlyBoundsOptions.inDither = true;// optional
		            onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;// optional
		            BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
		            input.close();
		            // A dimension of -1 means the stream could not be decoded, so null is
		            // returned.
		            if ((onlyBoundsOptions.outWidth == -1) || (onlyBoundsOptions.outHeight == -1))
		                return null;

		            // The longer side decides the scale.
		            int originalSize = (onlyBoundsOptions.outHeight > onlyBoundsOptions.outWidth) ? onlyBoundsOptions.outHeight
		                    : onlyBoundsOptions.outWidth;

		            // Integer division: a 3000-pixel side gives 3000 / 350 = 8, a 1000-pixel side
		            // gives 2 and 401 gives 1; sides up to 400 keep ratio 1.0.
		            double ratio = (originalSize > 400) ? (originalSize / 350) : 1.0;

		            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
		            // Continuing the example, 8 gives inSampleSize 8 and a 375-pixel side, and 2
		            // gives a 500-pixel side.
		            bitmapOptions.inSampleSize = getPowerOfTwoForSampleRatio(ratio);
		            bitmapOptions.inDither = true;// optional
		            bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;// optional
		            // The stream is reopened because the first pass consumed it.
		            input = context.getContentResolver().openInputStream(uri);
		            Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
		            input.close();
		            return bitmap;
		        }

		        private int getPowerOfTwoForSampleRatio(double ratio) {
		            // highestOneBit picks the largest power of two not above the floored ratio,
		            // for example 6 gives 4; a ratio below 1 floors to 0, which is mapped to 1.
		            int k = Integer.highestOneBit((int) Math.floor(ratio));
		            if (k == 0)
		                return 1;
		            else
		                return k;
		        }
		    }


}
