package com.valralio.telsarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/**
 * The device scan that gates in-house payment (InhouseV3MsdkTransparentActivity's view model): the scan engine cannot be
 * had, and its stand-in refuses the licence keys it cannot verify, as the engine does for a key it does not accept; the
 * detector then reports the device as not checked (UNKNOWN, not NONE) and never as rooted. The TeamViewer rule the screen
 * checks first stops payment only on Samsung devices from Android Q with one of the three known-unsafe versions.
 */
@RunWith(RobolectricTestRunner.class)
public class V3MsdkDetectorViewModelTest {

    @Test
    public void anEngineThatRefusesItsLicenceLeavesTheDeviceUnchecked() {
        Application app = RuntimeEnvironment.getApplication();
        V3MsdkDetectorViewModel viewModel = new V3MsdkDetectorViewModel();

        viewModel.initDetector(app, "inhouse", "token-1", "product-1");
        viewModel.checkV3AllOption(app);

        assertEquals(V3MsdkDetectorViewModel.DetectionResult.UNKNOWN, viewModel.getDetectionResult().getValue());
        assertFalse(viewModel.isRootingDevice());
    }

    @Test
    public void onlyAKnownUnsafeTeamViewerOnSamsungIsStopped() {
        Application app = RuntimeEnvironment.getApplication();
        V3MsdkDetectorViewModel viewModel = new V3MsdkDetectorViewModel();
        PackageInfo teamViewer = new PackageInfo();
        teamViewer.packageName = "com.teamviewer.quicksupport.market";
        teamViewer.versionName = "15.1.24";
        shadowOf(app.getPackageManager()).installPackage(teamViewer);

        assertFalse(viewModel.isSamsungQAndBadTeamViewer(app.getPackageManager()));
        ShadowBuild.setManufacturer("samsung");
        assertTrue(viewModel.isSamsungQAndBadTeamViewer(app.getPackageManager()));

        teamViewer.versionName = "15.3.1";
        shadowOf(app.getPackageManager()).installPackage(teamViewer);
        assertFalse(viewModel.isSamsungQAndBadTeamViewer(app.getPackageManager()));
    }
}
