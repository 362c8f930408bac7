package com.tallebex.stroyland.android.ui.fragments.authorization.recovery_password

/**
 * Что введено на экране входа к моменту перехода на восстановление пароля: телефон и e-mail
 * для подстановки в поля и вкладка, которую нужно открыть.
 */
data class RecoveryInfo(
    val phoneNumber: String?,
    val emailAddress: String?,
    val type: RecoveryType
)
