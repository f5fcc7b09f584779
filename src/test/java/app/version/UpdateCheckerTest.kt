/*
 * Tests UpdateChecker against an AppStatusSource whose two answers are fixed, ready values, and
 * reads each verdict with blockingGet. One rule (version 10.26.0, OS level 30) is checked three
 * ways: an older app on OS 34 is forced, on OS 29 it is only offered the update, and the same
 * version counts as up to date.
 */
package app.version

import com.cylemex.appupdatemanager.ForceUpdateConfig
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class UpdateCheckerTest {
    /**
     * The source's Singles are already complete, so blockingGet returns at once. The vararg rules
     * become the force-update list, which is empty when none are given.
     */
    private fun checker(online: String, vararg rules: ForceUpdateConfig) = UpdateChecker(object : AppStatusSource {
        override fun appOnlineStatus(): Single<AppOnlineStatus> = Single.just(AppOnlineStatus.Success(Version(online)))
        override fun forceUpdateStatus(): Single<ForceUpdateStatus> = Single.just(ForceUpdateStatus.Success(rules.toList()))
    })

    @Test
    fun aRuleForcesVersionsBelowItsOwnOnTheOsItCovers() {
        val rule = ForceUpdateConfig("10.26.0", 30, "請更新")

        // 10.25.0 is below the rule's 10.26.0 and OS 34 is at or above 30, so the rule's own
        // message comes back inside ForceUpdate.
        assertEquals(UpdateStrategy.ForceUpdate("請更新"), checker("10.26.0", rule).checkUpdate("10.25.0", 34).blockingGet())
        // Older systems are not covered by the rule: the newer version is only offered.
        assertTrue(checker("10.26.0", rule).checkUpdate("10.25.0", 29).blockingGet() is UpdateStrategy.Update)
        // The installed version equals the online one and is not below the rule's, so nothing is
        // offered.
        assertEquals(UpdateStrategy.UpToDate, checker("10.26.0", rule).checkUpdate("10.26.0", 34).blockingGet())
    }
}
