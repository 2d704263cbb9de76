package com.prirafen.mainapp.main.login

/**
 * The login screen under the name its mode buttons open it by: the "login_type" argument picks
 * login ("type_login") or register mode.
 */
typealias RegisterFragment = LoginFragment
