// Stand-in for Minecraft's TextComponentTranslation: a translated key with arguments.
package net.minecraft.util.text;

import net.minecraft.util.text.translation.I18n;

public class TextComponentTranslation implements ITextComponent {
    private final String key;
    private final Object[] args;

    public TextComponentTranslation(String key, Object... args) { this.key = key; this.args = args; }

    public String func_150260_c() { return I18n.func_74837_a(key, args); }

    /**
     * Unlike Minecraft's, this gives the translated text, not the key.
     */
    public String toString() { return func_150260_c(); }
}
