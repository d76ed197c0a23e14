/*
 * Owns one app config, created with the definition and never replaced; callers change it in place.
 */
package org.renvaren.app.lib.common;

import org.renvaren.app.lib.common.config.AppConfig;

public class AppDefinition
{
    private final AppConfig appConfig = new AppConfig();

    public AppConfig getAppConfig()
    {
        return appConfig;
    }
}
