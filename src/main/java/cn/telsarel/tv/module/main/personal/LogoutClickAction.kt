/*
 * Click action with no state that opens the protocol route through SchemeRouter whenever it is
 * invoked.
 */
package cn.telsarel.tv.module.main.personal

import cn.telsarel.mvvm.binding.command.BindingAction
import cn.telsarel.tv.module.common.app.router.SchemeRouter

class LogoutClickAction internal constructor() : BindingAction {
    override fun call() {
        SchemeRouter.openProtocol()
    }
}
