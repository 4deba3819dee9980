/*
 * Checks that a cold launch through MainActivity reaches the login screen, with corp code and user
 * name prefilled from the user saved under CURRENTUSER. It then renders that screen to a PNG file.
 */
package com.galmetra.android.defaults;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.galmetra.android.defaults.uc.ui.LoginActivity;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The start, and the README's start command: the launcher opens the login screen, saved as target/start.png. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTest {

    @Test
    public void launcherOpensLoginWithTheLastLogin() throws Exception {
        // Seeds the key WelcomeModel writes after a successful login, with only the two fields the
        // login screen is expected to show.
        TbcSharedpreferences.save("CURRENTUSER", "{\"corpCode\":\"csrcbank\",\"loginName\":\"zhangsan\"}");
        MainActivity main = start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        LoginActivity login = next(main, LoginActivity.class);
        assertEquals("csrcbank", ((TextView) login.findViewById(R.id.uc_login_corpcode_edittext)).getText().toString());
        assertEquals("zhangsan", ((TextView) login.findViewById(R.id.uc_login_username_edittext)).getText().toString());

        View root = login.getWindow().getDecorView();
        // The class's native graphics mode makes this draw produce real pixels for the saved
        // image.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // mkdirs creates the directory if it is absent, so the output stream can open the file.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
