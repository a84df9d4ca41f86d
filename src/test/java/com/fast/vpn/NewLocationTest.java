/*
 * Tests the request-new-location flow from the region screen: the sheet of regions, the search,
 * the request recorded by LocalServer, and the result dialog, plus that dialog surviving
 * recreation. The first test owns its driver and server and frees both in finally. The second
 * builds only the region screen with a controller and tears it down itself.
 */
package com.fast.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.vpn.regions.RegionsActivity;
import com.fast.vpn.regions.newlocation.RequestNewLocationDialog;
import com.fast.vpn.regions.newlocation.RequestNewLocationResultDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class NewLocationTest {

    // A7: the region screen's request button opens the sheet of regions; a search narrows it to
    // one, the pick sends the wish to the server and the result dialog names the region.
    @Test
    public void requestANewLocation() throws Exception {
        AppDriver device = new AppDriver();
        LocalServer server = LocalServer.start(device.app);
        try {
            HomeActivity home = (HomeActivity) device.start(new Intent(device.app, HomeActivity.class));
            home.findViewById(R.id.tv_main_select_source).performClick();
            RegionsActivity regions = (RegionsActivity) device.next(RegionsActivity.class.getName());
            regions.findViewById(R.id.regions_request_new_location_btn).performClick();
            FragmentManager fm = regions.getSupportFragmentManager();
            View sheet = ((DialogFragment) fm.findFragmentByTag(RequestNewLocationDialog.TAG_FRAGMENT)).requireView();
            RecyclerView list = sheet.findViewById(R.id.request_new_location_list);
            // Waits until the sheet's list holds more than 40 rows before searching.
            assertTrue(device.until(() -> list.getAdapter().getItemCount() > 40));
            ((EditText) sheet.findViewById(R.id.search_region_et)).setText(" germ");
            // Checks both the adapter count and the laid-out children, so getChildAt(0) below has
            // a view to click.
            assertTrue(device.until(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1));
            list.getChildAt(0).performClick();
            // The pick sends the wish; this waits until the server has recorded DE.
            assertTrue(device.until(() -> server.getWants().contains("DE")));
            DialogFragment result = (DialogFragment) fm.findFragmentByTag(RequestNewLocationResultDialog.TAG_FRAGMENT);
            View resultView = result.requireView();
            assertEquals("Germany", ((TextView) resultView.findViewById(
                    R.id.request_new_location_result_region_name_tv)).getText().toString());
            // Idling completes the sheet's removal, so only the result dialog remains; after its
            // OK no fragments are left.
            device.idle(0);
            assertNull(fm.findFragmentByTag(RequestNewLocationDialog.TAG_FRAGMENT));
            resultView.findViewById(R.id.request_new_location_result_ok_btn).performClick();
            device.idle(0);
            assertTrue(fm.getFragments().isEmpty());
            device.settle();
        } finally {
            device.close();
            server.stop();
        }
    }

    // A7 (rotation): the result dialog the system recreates with its screen still names the region.
    @Test
    public void resultDialogRecreatedWithItsRegion() {
        ActivityController<RegionsActivity> regions = Robolectric.buildActivity(RegionsActivity.class).setup();
        // Shows the result dialog for Germany; recreate then rebuilds the activity, and the dialog
        // restored by the fragment manager must still show the name.
        RequestNewLocationResultDialog.showDialog(regions.get().getSupportFragmentManager(), "Germany");
        regions.recreate();
        DialogFragment result = (DialogFragment) regions.get().getSupportFragmentManager()
                .findFragmentByTag(RequestNewLocationResultDialog.TAG_FRAGMENT);
        assertEquals("Germany", ((TextView) result.requireView().findViewById(
                R.id.request_new_location_result_region_name_tv)).getText().toString());
        // Controller-built, so the test drives it to destroyed.
        regions.pause().stop().destroy();
    }
}
