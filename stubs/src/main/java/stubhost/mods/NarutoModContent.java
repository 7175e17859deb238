// Stand-in for what the Naruto mod registers: the items, potions and sounds ninjagallery uses.
package stubhost.mods;

import java.util.Arrays;
import java.util.List;

import net.minecraft.item.Item;
import net.minecraft.potion.Potion;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.narutomod.item.*;
import net.narutomod.potion.PotionAmaterasuFlame;
import net.narutomod.potion.PotionParalysis;

public final class NarutoModContent {
    private NarutoModContent() {}

    public static final List<Item> ITEMS = Arrays.asList(
            ItemKaton.block, ItemFuton.block, ItemDoton.block, ItemSuiton.block, ItemRaiton.block, ItemInton.block,
            ItemShoton.block, ItemShakuton.block, ItemFutton.block, ItemMokuton.block, ItemKekkeiMora.block,
            ItemSixPathSenjutsu.block, ItemTenseiganChakraMode.block, ItemBakuton.block, ItemNinjutsu.block,
            ItemByakugan.helmet, ItemChokuto.block, ItemMangekyoSharinganEternal.helmet, ItemTenseigan.helmet, ItemTenseigan.body, ItemTenseigan.legs, ItemSpearRetractable.block,
            ItemKunai.block, ItemAnbuSword.block, named("ninja_armor_konohahelmet"), named("ninja_armor_konohabody"),
            named("ninja_armor_konohalegs"), named("ninja_armor_kumohelmet"), named("ninja_armor_kumobody"), named("ninja_armor_kumolegs"),
            ItemSenjutsu.block, named("ninja_armor_war_1body"), named("samurai_armorlegs"), named("kunai_blade"),
            named("clothes_hokagehelmet"), named("clothes_kazekagebody"), named("steam_armorhelmet"), named("steam_armorbody"),
            named("steam_armorlegs"));

    public static final List<Potion> POTIONS = Arrays.asList(PotionParalysis.potion, PotionAmaterasuFlame.potion);

    /** The Naruto mod's sounds that ninjagallery plays by name. */
    public static final List<String> SOUNDS = Arrays.asList("chidori", "earthspears", "genjutsu", "gunbaiwind", "hand_shoot",
            "kirin_dialog", "shinsusenju", "shunshin", "yominuma", "kagebunshin", "futton", "boilreleasing", "zzz",
            "rasengan", "kamuisfx");

    /** A plain item registered under a Naruto mod name. */
    static Item named(String name) {
        return new Item().setRegistryName(new ResourceLocation("narutomod", name));
    }

    static SoundEvent sound(String name) {
        ResourceLocation rl = new ResourceLocation("narutomod", name);
        return new SoundEvent(rl).setRegistryName(rl);
    }
}
