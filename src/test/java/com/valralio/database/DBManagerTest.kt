package com.valralio.database

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The payment-exception package list other parts read through DBManager (job 7). */
@RunWith(RobolectricTestRunner::class)
class DBManagerTest {

    @Test
    fun listIsReplacedWholeAndAFailedRefreshKeepsTheOldRows() {
        DBManager.initialize(RuntimeEnvironment.getApplication())
        val db = DBManager.getInstance()
        assertFalse(db.validPPEUpdateDate())

        assertTrue(db.updatePPExceptionList(listOf("com.a.app", "com.b'quote.app")))
        assertTrue(db.checkPPException("com.b'quote.app"))
        assertFalse(db.checkPPException("com.c.app"))
        assertTrue(db.validPPEUpdateDate())

        // An empty list makes no valid INSERT: the delete is rolled back with it.
        assertFalse(db.updatePPExceptionList(emptyList()))
        assertTrue(db.checkPPException("com.a.app"))
    }
}
