/*
 * Creates the application settings object; each call to provideConfig returns a new AppSettings.
 */
package com.tallebex.stroyland.android.di.modules;

import com.tallebex.stroyland.android.navigation.AppSettings;

/**
 * Модуль настроек приложения.
 */
public final class SettingsModule {
  public final AppSettings provideConfig() {
    return new AppSettings();
  }
}
