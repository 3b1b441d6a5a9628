package com.meldatro.apps.shoppinglist

import org.junit.Test

class T3ScratchTest : AppTest() {
    @Test
    fun recreateMain() {
        val main = startMain()
        println("before: ${main.currentScreen()} ${main.supportFragmentManager.fragments}")
        try { main.recreate(); idle() } catch (e: Throwable) { e.printStackTrace() }
        println("after: ${main.isDestroyed}")
    }
}
