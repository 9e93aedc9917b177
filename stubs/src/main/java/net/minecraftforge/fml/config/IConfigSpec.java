// Stand-in for Forge's IConfigSpec: a config specification that takes the values read from its file.
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.Config;

public interface IConfigSpec<T extends IConfigSpec<T>> {
    void acceptConfig(Config data);
}
