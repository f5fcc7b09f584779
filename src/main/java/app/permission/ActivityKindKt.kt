package app.permission

import android.app.Activity
import com.cylemex.autopass.page.NotificationRouterActivity

/**
 * 取得 Activity 類型。
 * <p>
 * NotificationRouterActivity 回傳 0，其他 Activity 回傳 1。
 */
val Activity.kind: Int
    get() = when (this){
        is NotificationRouterActivity -> 0
        else -> 1
    }

fun routerKind(activity: Activity): Int = activity.kind
