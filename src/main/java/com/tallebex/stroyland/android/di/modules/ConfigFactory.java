/*
 * Supplies AppSettings from SettingsModule.provideConfig, which constructs a new AppSettings on
 * each call, so every get() returns a distinct settings object.
 */
package com.tallebex.stroyland.android.di.modules;

import com.tallebex.stroyland.android.navigation.AppSettings;

public final class ConfigFactory implements javax.inject.Provider<AppSettings> {
  private final SettingsModule settingsModule;

  public ConfigFactory(SettingsModule settingsModule) {
    this.settingsModule = settingsModule;
  }

  public static ConfigFactory create(SettingsModule settingsModule) {
    return new ConfigFactory(settingsModule);
  }

  public static AppSettings provideConfig(SettingsModule settingsModule) {
    // A null result throws a NullPointerException with the message below.
    return dagger.internal.Preconditions.checkNotNull(settingsModule.provideConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AppSettings get() {
    return provideConfig(settingsModule);
  }
}
