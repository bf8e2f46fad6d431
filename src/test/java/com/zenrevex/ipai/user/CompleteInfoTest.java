/*
 * Edits the profile through `CompleteInfoActivity`, opened from `InfoActivity`'s toolbar. The
 * avatar test plays the gallery and the crop tool by answering the form's started-for-result
 * intents by hand. It writes the PNG bytes to the crop output and runs the queued `UpLoadService`,
 * then saves a new name and returns the result to `InfoActivity`. Afterwards it checks the info
 * screen, `UserSession` and the backend's user and files. The other test shows an empty name is
 * refused on the form, leaving the backend's name unchanged.
 */
package com.zenrevex.ipai.user;

import static com.zenrevex.ipai.AppDriver.await;
import static com.zenrevex.ipai.AppDriver.awaitDialog;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.oss.sample.upload.UpLoadService;
import com.braledex.base.common.widget.FormEditView;
import com.braledex.base.common.widget.FormLeftLalbeRightValue;
import com.zenrevex.ipai.AppDriver;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.backend.BackendRule;
import com.zenrevex.ipai.main.dialog.PhotoSourceDialog;
import com.zenrevex.ipai.user.activity.CompleteInfoActivity;
import com.zenrevex.ipai.user.activity.InfoActivity;
import com.zenrevex.ipai.util.UserSession;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the crop result goes to ImageView.setImageURI (ImageDecoder)
public class CompleteInfoTest {

    /** A 16x16 picture (the seeded avatar is 8x8). */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklEQVR4nGM4EaBBEmIY1TCqYfhqAAC/xkAQB0UFtwAAAABJRU5ErkJggg==");

    @Rule
    public final BackendRule backend = new BackendRule();

    private InfoActivity info;
    private CompleteInfoActivity form;

    /** The personal-info row of the settings opens InfoActivity; its edit action opens the form. */
    @Before
    public void openForm() throws Exception {
        // The session id is set directly instead of logging in, so `InfoActivity` loads user 101.
        UserSession.setUserId("101");
        info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        await("the details", () -> "陈思远".equals(row(info, R.id.fllrv_name).getEdValueStr()));
        // The form is opened from `info` so that `answer` can later deliver the form's result back
        // to it.
        form = Pickers.open(info, R.id.tv_toolbar_right, CompleteInfoActivity.class);
        await("the form", () -> "陈思远".equals(name().getEditText().getText().toString()));
    }

    @Test
    public void newAvatarAndNameShowOnTheProfile() throws Exception {
        // the avatar: from the gallery, cropped, uploaded through OSS, then its URL saved
        form.findViewById(R.id.iv_header).performClick();
        // Choosing the gallery starts a pick for result, which the next step answers.
        awaitDialog(PhotoSourceDialog.class).findViewById(R.id.tv_open_photo).performClick();
        File picked = File.createTempFile("picked", ".png");
        // The picked file is left empty; only the crop output below is given image bytes.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        // Answering the pick makes the form start a crop, whose `EXTRA_OUTPUT` says where the
        // cropped image must be written.
        Intent crop = shadowOf(form).getNextStartedActivityForResult().intent;
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The bytes are written to that path before `RESULT_OK` is sent, because the form reads
        // the image from there.
        Files.write(new File(cropped.getPath()).toPath(), PNG);
        shadowOf(form).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, cropped));
        await("the upload URL", () -> shadowOf(form.getApplication()).peekNextStartedService() != null);
        // Robolectric only records started services, so the queued `UpLoadService` has to be run
        // here for the bytes to reach the backend.
        AppDriver.runService(UpLoadService.class);
        await("the new avatar", () -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));

        name().getEditText().setText("陈远");
        form.findViewById(R.id.btn_sure).performClick();
        await("the save", () -> form.isFinishing());
        assertEquals("修改信息成功", ShadowToast.getTextOfLatestToast());
        // Delivering the form's result is what makes `info` reload the details.
        AppDriver.answer(info, form);

        await("the new name", () -> "陈远".equals(row(info, R.id.fllrv_name).getEdValueStr()));
        ImageView avatar = (ImageView) info.findViewById(R.id.iv_header);
        // A width of 16 rather than 8 tells the uploaded picture apart from the avatar the user
        // already had.
        await("the new avatar", () -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 16);
        // Rows the form did not touch still show the stored sex and working years.
        assertEquals("男", row(info, R.id.fllrv_sex).getEdValueStr());
        assertEquals("5年", row(info, R.id.fllrv_years_working).getEdValueStr());
        JSONObject me = backend.state().currentUser();
        String headUrl = me.getString("headUrl");
        assertEquals(headUrl, UserSession.getUserAvatar());
        // the home page shows the session's name when it comes back
        assertEquals("陈远", UserSession.getUserName());
        // the stand-in stored the upload where the avatar URL points
        assertArrayEquals(PNG, backend.state().files().get(URI.create(headUrl).getPath()));
    }

    @Test
    public void emptyNameIsRefused() throws Exception {
        name().getEditText().setText("");
        form.findViewById(R.id.btn_sure).performClick();
        // Read right after the click: the name is checked on the form itself, with no request
        // sent.
        assertEquals("请输入2到10位中英文的姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals("陈思远", backend.state().currentUser().getString("realName"));
    }

    private FormEditView name() {
        return (FormEditView) form.findViewById(R.id.fev_name);
    }

    private static FormLeftLalbeRightValue row(Activity screen, int id) {
        return (FormLeftLalbeRightValue) screen.findViewById(id);
    }
}
