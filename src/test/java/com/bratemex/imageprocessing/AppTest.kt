package com.bratemex.imageprocessing

import com.bratemex.imageprocessing.host.Device
import com.callenor.manage.PrivacyUtils
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Every test runs on a fresh device with the API server stand-in. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    /**
     * Every test starts from a fresh device and server, torn down again after it.
     */
    @Before
    fun freshDevice() = Device.setUp()

    @After
    fun testOver() = Device.tearDown()

    /** The home page of a consenting user, on top: pages are opened by route from there. */
    fun home(): MainActivity {
        // Consent is saved before the page is built, as the page reads it while starting.
        PrivacyUtils.savePrivacy(true)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }
}
