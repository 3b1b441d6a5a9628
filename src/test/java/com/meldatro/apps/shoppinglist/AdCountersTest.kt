package com.meldatro.apps.shoppinglist

import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.ads.MobileAds
import common.utils.AppUtils
import org.junit.Test

class AdCountersTest : AppTest() {
    fun go(n: String) {
        println("$n before: process=${ProcessLifecycleOwner.get().lifecycle.currentState}")
        repeat(2) {
            val main = startMain()
            println("$n start ${it + 1}: screen=${main.javaClass.simpleName} count=${AppUtils.getInt(main, "RANDOM_OPEN_AD_COUNT", 1)} loads=${MobileAds.loadRequests} process=${ProcessLifecycleOwner.get().lifecycle.currentState}")
        }
    }
    @Test fun a() = go("a")
    @Test fun b() = go("b")
}
