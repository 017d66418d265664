package cn.telsarel.tv.bean

/** QR code to sign in with: image URL and the id to poll login/check with. */
class LoginQrImageBean {
    var qrid: String? = null
    var image: String? = null
}
