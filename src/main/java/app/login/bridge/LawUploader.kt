/*
 * Passes the given law list straight to the login config API through a static entry point.
 */
package app.login.bridge

import com.didi.unifylogin.api.ILoginConfigApi
import com.didi.unifylogin.api.OneLoginFacade

class LawUploader {

    companion object {
        @JvmStatic
        fun upload(laws: List<ILoginConfigApi.Law>) {
            OneLoginFacade.getConfigApi().setLawList(laws)
        }
    }
}
