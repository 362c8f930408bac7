package com.tallebex.stroyland.android.ui.fragments.authorization.recovery_password

/**
 * Доступные варианты восстановления пароля пользователя
 */
enum class RecoveryType {
    /**
     * PHONE_NUMBER is declared first, so its ordinal is 0 and EMAIL_ADDRESS is 1.
     */
    PHONE_NUMBER,
    EMAIL_ADDRESS
}
