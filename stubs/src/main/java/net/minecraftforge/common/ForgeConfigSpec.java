// Stand-in for Forge's ForgeConfigSpec: ranged ints with defaults.
package net.minecraftforge.common;

import java.util.*;
import java.util.function.Supplier;
import com.electronwill.nightconfig.core.Config;
import net.minecraftforge.fml.config.IConfigSpec;

public class ForgeConfigSpec implements IConfigSpec<ForgeConfigSpec> {
    private Config config;

    @Override
    public void acceptConfig(Config data) { config = data; }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<IntValue> values = new ArrayList<>();

        // Comments and restart marks only annotate the file the game writes.
        public Builder comment(String comment) { return this; }
        public Builder worldRestart() { return this; }
        public Builder push(String name) { path.add(name); return this; }
        public Builder pop() { path.remove(path.size() - 1); return this; }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            List<String> valuePath = new ArrayList<>(path);
            valuePath.add(name);
            IntValue value = new IntValue(valuePath, defaultValue, min, max);
            values.add(value);
            return value;
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec();
            values.forEach(value -> value.spec = spec);
            return spec;
        }
    }

    public static class IntValue implements Supplier<Integer> {
        private final List<String> path;
        private final int defaultValue;
        private final int min;
        private final int max;
        private ForgeConfigSpec spec;

        IntValue(List<String> path, int defaultValue, int min, int max) { this.path = path; this.defaultValue = defaultValue; this.min = min; this.max = max; }

        @Override
        public Integer get() {
            if (spec == null || spec.config == null) throw new IllegalStateException("Cannot get config value before config is loaded: " + path);
            Object value = spec.config.get(path);
            // A missing, non-integer or out-of-range value falls back to the default on every read
            // here, where Forge corrects the loaded file instead.
            return value instanceof Integer number && number >= min && number <= max ? number : defaultValue;
        }
    }
}
