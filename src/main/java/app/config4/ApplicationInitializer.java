/*
 * Declares a startup hook that receives the MainApplication instance.
 */
package app.config4;

import com.velnedex.ballybet.application.MainApplication;

import org.jetbrains.annotations.NotNull;

public interface ApplicationInitializer {
    void initialize(@NotNull MainApplication mainApplication);
}
