package jp.co.pelberix.nativetools.plugins.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.gs.sdkserver.SdkServer;
import com.platform.appshell.AppDriver;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The game's select menu: the options shown, the choice or the cancel sent to the named game object. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SZNativeToolsInterfaceTest {
    private static final String OPTIONS = "{\"selected_value\":2,\"select_options\":["
            + "{\"id\":1,\"name\":\"Easy\"},{\"id\":2,\"name\":\"Normal\"},{\"id\":3,\"name\":\"Hard\"}]}";
    private AppDriver driver;

    @Before
    public void boot() {
        driver = new AppDriver();
        driver.boot();
        driver.newMessages();
    }

    @After
    public void stop() {
        SdkServer.stop();
    }

    private AlertDialog open() {
        new SZNativeToolsInterface().openSelectMenu(driver.front(), OPTIONS, "Menu", "OnSelected", "OnCancelled");
        driver.settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        assertEquals(3, list.getCount());
        assertEquals("Hard", String.valueOf(list.getItemAtPosition(2)));
        assertEquals(1, list.getCheckedItemPosition());
        return dialog;
    }

    @Test
    public void theChoiceGoesToTheGameObject() throws Exception {
        AlertDialog dialog = open();
        dialog.getListView().performItemClick(null, 2, 2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.settle();
        List<String> messages = driver.newMessages();
        assertEquals(1, messages.size());
        assertTrue(messages.get(0), messages.get(0).startsWith("Menu OnSelected "));
        JSONObject chosen = new JSONObject(messages.get(0).substring("Menu OnSelected ".length()));
        assertEquals(3, chosen.getInt("id"));
        assertEquals("Hard", chosen.getString("name"));
    }

    @Test
    public void aCancelOrTheBackKeyGoesToTheGameObject() {
        open().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        driver.settle();
        assertEquals(List.of("Menu OnCancelled "), driver.newMessages());
        open().onBackPressed();
        driver.settle();
        assertEquals(List.of("Menu OnCancelled "), driver.newMessages());
    }
}
