// Stand-in for Minecraft's MutableComponent: a key and its arguments.
package net.minecraft.network.chat;

import java.util.Arrays;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String key;
    private final Object[] args;

    MutableComponent(String key, Object[] args) { this.key = key; this.args = args; }

    /**
     * Ignores the formatting and returns itself unchanged; the game applies the formatting to the
     * component's style.
     */
    public MutableComponent m_130940_(ChatFormatting format) { return this; }

    @Override
    public String getString() {
        String text = Language.get(key);
        return text == null ? key : String.format(text, Arrays.stream(args).map(arg -> arg instanceof Component c ? c.getString() : arg).toArray());
    }
}
