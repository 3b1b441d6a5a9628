package com.meldatro.apps.shoppinglist

import android.content.Intent
import app.binding.FragmentMainBaseBinding
import app.binding.SettingBinding
import com.meldatro.apps.shoppinglist.ui.main.main.MainFragment
import com.meldatro.apps.shoppinglist.ui.setting.SettingActivity
import org.junit.Test
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.list.getRecyclerView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class SettingJobTest : AppTest() {

    @Test
    fun explore() {
        val main = startMain()
        val mb = (main.currentScreen() as MainFragment).binding as FragmentMainBaseBinding
        mb.filterButton.performClick()
        val started = shadowOf(main).nextStartedActivityForResult
        println("started: ${started?.intent} rc=${started?.requestCode}")
        val setting = Robolectric.buildActivity(SettingActivity::class.java, started.intent).setup().get()
        idle()
        AppLauncher.visibleTexts(setting.window.decorView).forEach { println("  text: $it") }
        AppLauncher.screenshot(setting.window.decorView, java.io.File("target/t3-setting.png"))
        val b = setting.binding as SettingBinding
        for (row in listOf(b.languageRow, b.moreAppsRow, b.ratingRow, b.shareRow, b.sendEmailRow, b.blogRow, b.privacyRow)) {
            row.performClick()
            val i = shadowOf(setting).nextStartedActivity
            println("row -> $i ${i?.extras?.keySet()?.map { it to i.extras!!.get(it) }}")
        }
        b.themeRow.performClick(); idle()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        println("dialog: $dialog")
        val md = dialog as com.afollestad.materialdialogs.MaterialDialog
        val list = md.getRecyclerView()
        list.measure(0,0); list.layout(0,0,600,600)
        println("items: ${list.adapter?.itemCount}")
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        md.getActionButton(com.afollestad.materialdialogs.WhichButton.POSITIVE).performClick(); idle()
        println("finishing=${setting.isFinishing} result=${shadowOf(setting).resultCode} night=${androidx.appcompat.app.AppCompatDelegate.getDefaultNightMode()}")
        shadowOf(main).receiveResult(started.intent, shadowOf(setting).resultCode, null); idle()
        println("main finishing=${main.isFinishing} next=${shadowOf(main).nextStartedActivity}")
    }
}
