/*
 * Robolectric tests for the login form that Loginp hosts in a fragment, run against the ServerUp
 * back end. MediaScanner is registered as the media store provider and answers the scan and query
 * calls of the photo flow. Camera and gallery results therefore resolve to real image files that
 * the tests write from the menicon.png asset. The tests check each empty field's toast and a full
 * submit that posts the profile, uploads the picture and saves the name. They also cover a submit
 * with the server stopped, the gender popup, and both photo sources storing their path under
 * getpic.
 */
package avig.android.peeprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnovan.helper.SaveData;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest extends ServerUp {

	private Loginp activity;
	private View form;

	@Before
	public void openForm() {
		// Registered before the activity is built, so every media store call the form makes
		// reaches MediaScanner.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		activity = Robolectric.buildActivity(Loginp.class).setup().get();
		// The form's views belong to the fragment in login_container, so lookups go through its
		// view, not the activity.
		form = activity.getSupportFragmentManager().findFragmentById(R.id.login_container).getView();
	}

	/**
	 * The device's media store, as far as the photo flow needs it: it scans a file into a content
	 * URI, and answers a query for a picked picture's file.
	 */
	public static class MediaScanner extends ContentProvider {
		/**
		 * Set by a test before a gallery result arrives; every query answers with one row holding
		 * this path.
		 */
		static String pickedPath;

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			// Every call, whatever its method or arguments, answers with the same content URI
			// under EXTRA_STREAM.
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			// The cursor takes the caller's projection as its columns but gets one value per row,
			// so it fits a query asking for a single column.
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { pickedPath });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	private void fill(String name, String phone, String email, String gender) {
		((EditText) form.findViewById(R.id.txtFullName)).setText(name);
		((EditText) form.findViewById(R.id.txtContactNumber)).setText(phone);
		((EditText) form.findViewById(R.id.txtEmailAddress)).setText(email);
		((EditText) form.findViewById(R.id.gender)).setText(gender);
	}

	/**
	 * Copies the menicon.png asset to the given path, creating parent folders and replacing any
	 * earlier file, so the screen has a real image to decode there.
	 */
	private File picture(String path) throws Exception {
		File file = new File(path);
		file.getParentFile().mkdirs();
		try (InputStream in = app.getAssets().open("menicon.png")) {
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		return file;
	}

	@Test
	public void eachEmptyFieldGivesItsToastAndPostsNothing() {
		// Each row holds name, phone, email, gender and the expected toast. Only one field is
		// empty per row, so each toast is tied to that field.
		String[][] cases = { { "", "123", "a@b.c", "Male", "Please Enter Your Name !" },
				{ "Asha", "", "a@b.c", "Male", "Please Enter Your Phone nummber !" },
				{ "Asha", "123", "", "Male", "Please Enter Your Email !" },
				{ "Asha", "123", "a@b.c", "", "Please Enter gender" } };
		for (String[] c : cases) {
			fill(c[0], c[1], c[2], c[3]);
			form.findViewById(R.id.btnSubmit).performClick();
			assertEquals(c[4], ShadowToast.getTextOfLatestToast());
		}
		// None of the refused submits reaches the back end or opens another screen.
		assertTrue(backEnd.profiles.isEmpty());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void fullFormPostsTheProfileUploadsThePictureAndOpensTheMainScreen() throws Exception {
		// The camera result is read from Pic.jpg in external storage, so the file is written there
		// before the photo flow starts.
		File pic = picture(Environment.getExternalStorageDirectory() + "/Pic.jpg");
		form.findViewById(R.id.userimg).performClick();
		popup().findViewById(R.id.takephoto).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
		// The camera result carries no data intent, so the form must take the photo from the file
		// it asked the camera to write.
		shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
		fill("Asha", "123", "a@b.c", "Female");

		// The click must return within one second while the server is kept busy, which shows the
		// post does not run on the click.
		assertTrue(millisWhileServerBusy(() -> form.findViewById(R.id.btnSubmit).performClick()) < 1000);

		// device-1 is the key under which the back end files this device's profile and its upload.
		waitFor(() -> backEnd.files.containsKey("device-1"));
		assertEquals("Asha", backEnd.profiles.get("device-1").get("username"));
		assertEquals(String.valueOf(LAT), backEnd.profiles.get("device-1").get("latitude"));
		// The uploaded bytes must match the written file's size, and the profile names the photo
		// by its file name only.
		assertEquals(pic.length(), backEnd.files.get("device-1").length);
		assertEquals("Pic.jpg", backEnd.profiles.get("device-1").get("IdPhoto"));
		// The name ends up in the fragment's private preferences after a successful submit; the
		// next test shows it stays unset when the server is down.
		assertEquals("Asha", app.getSharedPreferences(LoginFragment.PREFS_PRIVATE, Context.MODE_PRIVATE)
				.getString(LoginFragment.KEY_PRIVATE, null));
		assertEquals(CopyOfMainActivity1.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void submitWithTheServerDownSaysSoAndOpensNothing() throws Exception {
		backEnd.stop();
		fill("Asha", "123", "a@b.c", "Female");

		form.findViewById(R.id.btnSubmit).performClick();

		// A failed post shows its toast, starts nothing and saves no name.
		waitFor(() -> "Could not register on the server, please try again".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertNull(app.getSharedPreferences(LoginFragment.PREFS_PRIVATE, Context.MODE_PRIVATE).getString(LoginFragment.KEY_PRIVATE, null));
	}

	@Test
	public void genderPopupSetsTheTextPictureAndStoredCopy() {
		ImageView userimg = (ImageView) form.findViewById(R.id.userimg);
		// Each row gives the popup button's id name, the text the gender field must then show, and
		// the placeholder file written into the files directory.
		String[][] choices = { { "male", "Male", "menicon.png" }, { "female", "Female", "female.png" },
				{ "other", "Other", "others.png" } };
		for (String[] choice : choices) {
			// Cleared so that a non-null drawable afterwards proves this choice set the picture.
			userimg.setImageDrawable(null);
			form.findViewById(R.id.gender).performClick();
			View popup = popup();
			// The popup's buttons are looked up by resource name at run time, which lets the loop
			// hold them as strings.
			popup.findViewById(activity.getResources().getIdentifier(choice[0], "id", app.getPackageName())).performClick();

			assertEquals(choice[1], ((TextView) form.findViewById(R.id.gender)).getText().toString());
			assertNotNull(userimg.getDrawable());
			// Each choice writes its placeholder picture into the files directory as a non-empty
			// file.
			assertTrue(new File(app.getFilesDir(), choice[2]).length() > 0);
		}
		form.findViewById(R.id.gender).performClick();
		// While the popup is open, genderview is false; the cross button closes the popup and sets
		// it true.
		assertTrue(activity.genderview == false);
		popup().findViewById(R.id.cross1).performClick();
		assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
		assertTrue(activity.genderview);
	}

	@Test
	public void photoPopupTakesACameraOrGalleryPicture() throws Exception {
		ImageView userimg = (ImageView) form.findViewById(R.id.userimg);
		form.findViewById(R.id.userimg).performClick();
		popup().findViewById(R.id.takephoto).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		String cameraPath = Environment.getExternalStorageDirectory() + "/Pic.jpg";
		picture(cameraPath);
		// The picture is already in place when the result is delivered, because the form reads it
		// from that path as it takes the result.
		shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
		assertNotNull(userimg.getDrawable());
		// The path the picture was read from is stored under the getpic key in SaveData.
		assertEquals(cameraPath, new SaveData().GetStringPreference(app, "getpic"));

		userimg.setImageDrawable(null);
		form.findViewById(R.id.userimg).performClick();
		popup().findViewById(R.id.gallery).performClick();
		ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
		String picked = picture(app.getCacheDir() + "/picked.png").getPath();
		Uri uri = Uri.parse("content://media/external/images/media/7");
		// The gallery result carries only a content URI. The form resolves it through a media
		// query, which MediaScanner answers with this path.
		MediaScanner.pickedPath = picked;
		shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(uri));
		assertNotNull(userimg.getDrawable());
		// Both sources end with the picture shown and its file path stored under getpic.
		assertEquals(picked, new SaveData().GetStringPreference(app, "getpic"));
	}
}
