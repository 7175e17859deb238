// Stand-in for Minecraft's TextComponentString: plain text.
package net.minecraft.util.text;

public class TextComponentString implements ITextComponent {
    private final String text;

    public TextComponentString(String text) { this.text = text; }

    public String func_150260_c() { return text; }

    /**
     * This returns just the text, while Minecraft's toString also lists siblings and style.
     */
    public String toString() { return text; }
}
