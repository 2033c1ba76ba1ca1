package com.bratemex.imageprocessing

import com.bratemex.imageprocessing.host.Device
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Every test runs on a fresh device with the API server stand-in. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @Before
    fun freshDevice() = Device.setUp()
}
