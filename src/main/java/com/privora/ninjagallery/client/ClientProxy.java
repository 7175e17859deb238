/*
 * Sets up the client side: each gallery NPC and jutsu entity class is bound to a renderer, the
 * renderers are defined as nested classes, and inventory models are registered for the mod's
 * items. preInit runs the common setup first, then the key binding and overlay init, then the
 * renderer registrations; the Kurapika renderer is registered only when the "addonrbnl" mod is
 * loaded. Most NPC renderers follow one pattern: a ModelGalleryPlayer built with 0f, one fixed
 * texture and the same func_82422_c override. The mirror ninja, Toneri and Doa renderers change
 * the model, texture or armor for each entity. ClientOnlyModels reacts to ModelRegistryEvent
 * through its own event-bus subscription, separate from preInit.
 */
package com.privora.ninjagallery.client;

import com.privora.ninjagallery.CommonProxy;
import com.privora.ninjagallery.entity.EntityNgShadowImitation;
import com.privora.ninjagallery.entity.EntityPlantFlowerField;
import com.privora.ninjagallery.entity.EntityShadowImitationField;
import com.privora.ninjagallery.entity.EntityShadowPull;
import com.privora.ninjagallery.entity.EntitySkateboard;
import com.privora.ninjagallery.item.ModItems;
import com.privora.ninjagallery.keybind.KeyBindingJutsuDown;
import com.privora.ninjagallery.npcs.EntitiyDaichiMoro;
import com.privora.ninjagallery.npcs.EntitiyRoberuto;
import com.privora.ninjagallery.npcs.EntityBeretto;
import com.privora.ninjagallery.npcs.EntityDoa;
import com.privora.ninjagallery.npcs.EntityEpicae;
import com.privora.ninjagallery.npcs.EntityGenmeaShiranui;
import com.privora.ninjagallery.npcs.EntityHashirama;
import com.privora.ninjagallery.npcs.EntityHayatoKenshin;
import com.privora.ninjagallery.npcs.EntityHinata;
import com.privora.ninjagallery.npcs.EntityHiruzen;
import com.privora.ninjagallery.npcs.EntityJiroHaten;
import com.privora.ninjagallery.npcs.EntityKaenSabaku;
import com.privora.ninjagallery.npcs.EntityKaguyaOtsutsuki;
import com.privora.ninjagallery.npcs.EntityKurapika;
import com.privora.ninjagallery.npcs.EntityMinato;
import com.privora.ninjagallery.npcs.EntityMirrorNinja;
import com.privora.ninjagallery.npcs.EntityNeji;
import com.privora.ninjagallery.npcs.EntityReikaHoseki;
import com.privora.ninjagallery.npcs.EntityRockLee;
import com.privora.ninjagallery.npcs.EntitySasuke;
import com.privora.ninjagallery.npcs.EntityToneriOtsutsuki;
import com.privora.ninjagallery.npcs.EntityUrudoRoesu;

import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.block.model.ModelBakery;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.entity.layers.LayerBipedArmor;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.narutomod.entity.EntityNinjaMob;
import net.narutomod.item.ItemTenseiganChakraMode;

/**
 * Client counterpart of CommonProxy; only preInit is overridden, so every other inherited method
 * runs unchanged.
 */
public class ClientProxy extends CommonProxy {

    @Override
    public void preInit() {
        // The common pre-init runs first, so whatever CommonProxy.preInit sets up is already in
        // place before the client-only registrations below; dropping this call would skip it on
        // the client.
        super.preInit();

        KeyBindingJutsuDown.init();
        DojutsuTargetInfoOverlay.init();
		// Each registration passes a factory lambda rather than a renderer. Forge calls it with
		// the RenderManager once that exists, and each call builds a fresh ModelGalleryPlayer(0f),
		// so no two renderers share a model instance.
		RenderingRegistry.registerEntityRenderingHandler(EntityNeji.class, rm -> new RenderNeji(rm, new ModelGalleryPlayer(0f)));
		RenderingRegistry.registerEntityRenderingHandler(EntitySasuke.class, rm -> new RenderSasuke(rm, new ModelGalleryPlayer(0f)));
		RenderingRegistry.registerEntityRenderingHandler(EntityHinata.class, rm -> new RenderHinata(rm, new ModelGalleryPlayer(0f)));
		RenderingRegistry.registerEntityRenderingHandler(EntityBeretto.class, rm -> new RenderBeretto(rm, new ModelGalleryPlayer(0f)));
		RenderingRegistry.registerEntityRenderingHandler(EntityRockLee.class, rm -> new RenderRockLee(rm, new ModelGalleryPlayer(0f)));
		RenderingRegistry.registerEntityRenderingHandler(EntityDoa.class, rm -> new RenderDoa(rm, new ModelGalleryPlayer(0f)));
		RenderingRegistry.registerEntityRenderingHandler(EntityMinato.class, rm -> new RenderMinato(rm, new ModelGalleryPlayer(0f)));
		RenderingRegistry.registerEntityRenderingHandler(EntityKaenSabaku.class, rm -> new RenderKaenSabaku(rm, new ModelGalleryPlayer(0f)));
		RenderingRegistry.registerEntityRenderingHandler(EntityJiroHaten.class, rm -> new RenderJiroHaten(rm, new ModelGalleryPlayer(0f)));
		RenderingRegistry.registerEntityRenderingHandler(EntityReikaHoseki.class, rm -> new RenderReikaHoseki(rm, new ModelGalleryPlayer(0f)));
		RenderingRegistry.registerEntityRenderingHandler(EntitiyDaichiMoro.class, rm -> new RenderDaichiMoro(rm, new ModelGalleryPlayer(0f)));
		RenderingRegistry.registerEntityRenderingHandler(EntitiyRoberuto.class, rm -> new RenderRoberuto(rm, new ModelGalleryPlayer(0f)));
		RenderingRegistry.registerEntityRenderingHandler(EntityHashirama.class, rm -> new RenderHashirama(rm, new ModelGalleryPlayer(0f)));
		RenderingRegistry.registerEntityRenderingHandler(EntityUrudoRoesu.class, rm -> new RenderUrudoRoesu(rm, new ModelGalleryPlayer(0f)));
		RenderingRegistry.registerEntityRenderingHandler(EntityEpicae.class, rm -> new RenderEpicae(rm, new ModelGalleryPlayer(0f)));
		RenderingRegistry.registerEntityRenderingHandler(EntityGenmeaShiranui.class, rm -> new RenderGenmeaShiranui(rm, new ModelGalleryPlayer(0f)));
		RenderingRegistry.registerEntityRenderingHandler(EntityKaguyaOtsutsuki.class, rm -> new RenderKaguyaOtsutsuki(rm, new ModelGalleryPlayer(0f)));
		RenderingRegistry.registerEntityRenderingHandler(EntityToneriOtsutsuki.class, rm -> new RenderToneriOtsutsuki(rm, new ModelGalleryPlayer(0f)));
		RenderingRegistry.registerEntityRenderingHandler(EntityHayatoKenshin.class, rm -> new RenderHayatoKenshin(rm, new ModelGalleryPlayer(0f)));
		RenderingRegistry.registerEntityRenderingHandler(EntityHiruzen.class, rm -> new RenderHiruzen(rm, new ModelGalleryPlayer(0f)));
		// These three renderers take no biped model and are registered against the nested EC
		// classes, not the outer entity classes that are imported.
		RenderingRegistry.registerEntityRenderingHandler(EntityShadowImitationField.EC.class, rm -> new RenderShadowImitationField(rm));
		RenderingRegistry.registerEntityRenderingHandler(EntityShadowPull.EC.class, rm -> new RenderShadowPull(rm));
		RenderingRegistry.registerEntityRenderingHandler(EntityNgShadowImitation.EC.class, rm -> new RenderNgShadowImitation(rm));
		RenderingRegistry.registerEntityRenderingHandler(EntitySkateboard.class, rm -> new RenderSkateboard(rm));
		// The diamond lets RenderNull take its type argument from the EntityPlantFlowerField class
		// token, so this entity still has a registered renderer.
		RenderingRegistry.registerEntityRenderingHandler(EntityPlantFlowerField.class, rm -> new RenderNull<>(rm));
		// When "addonrbnl" is absent, EntityKurapika gets no renderer registration from this
		// method.
		if (Loader.isModLoaded("addonrbnl")) {
			RenderingRegistry.registerEntityRenderingHandler(EntityKurapika.class, rm -> new RenderKurapika(rm, new ModelGalleryPlayer(0f)));
		}
		// Only the mirror ninja gets a second, slim model, because its renderer picks between the
		// two each frame.
		RenderingRegistry.registerEntityRenderingHandler(EntityMirrorNinja.class, rm -> new RenderMirrorNinja(rm, new ModelGalleryPlayer(0f), new ModelGalleryPlayerSlim(0f)));
    }

	/**
	 * Renders EntityMirrorNinja with the look of its template entity: when the template is a
	 * client player, it uses that player's skin texture and the slim or standard model that
	 * matches the player's skin type; otherwise it uses TEX_DEFAULT and the standard model.
	 */
	public static class RenderMirrorNinja extends EntityNinjaMob.RenderBase<EntityMirrorNinja> {
		/**
		 * Both models are kept because func_76986_a overwrites field_77045_g on every call, so the
		 * model handed to the parent constructor alone could not be restored.
		 */
		private final ModelBiped steveModel, alexModel;
		private static final ResourceLocation TEX_DEFAULT = new ResourceLocation("ninjagallery", "textures/entity/mirror_ninja.png");

		/**
		 * steve goes to the parent as the starting model. alex is only selected in func_76986_a.
		 */
		public RenderMirrorNinja(RenderManager rm, ModelBiped steve, ModelBiped alex) {
			super(rm, steve);
			this.steveModel = steve;
			this.alexModel = alex;
			// The anonymous subclass supplies ModelBiped(0.5F) and ModelBiped(1.0F) for the
			// layer's two armor model fields; LayerDoaSteamArmor sets the same pair in its
			// constructor.
			this.func_177094_a(new LayerBipedArmor(this) {
				@Override protected void func_177177_a() {
					this.field_177189_c = new ModelBiped(0.5F);
					this.field_177186_d = new ModelBiped(1.0F);
				}
			});
		}

		@Override
		public void func_76986_a(EntityMirrorNinja entity, double x, double y, double z, float entityYaw, float partialTicks) {
			// getTemplateLiving may return null, and instanceof is false for null, so an entity
			// with no template falls through to the standard model.
			EntityLivingBase t = entity.getTemplateLiving();
			if (t instanceof AbstractClientPlayer) {
				String type = ((AbstractClientPlayer) t).func_175154_l();
				// Calling "slim".equals(type) stays correct even if func_175154_l returns null.
				// For example, "slim" selects alexModel, while "default", null or any other string
				// selects steveModel.
				this.field_77045_g = "slim".equals(type) ? alexModel : steveModel;
			} else {
				// The reset is needed because this renderer instance and its field_77045_g are
				// shared by every mirror ninja. Without it, a ninja copying a slim player would
				// leave the slim model in place for the next ninja drawn, even one with no
				// template.
				this.field_77045_g = steveModel;
			}
			// The parent render runs only after the model has been chosen, so this frame is drawn
			// with the model just selected.
			super.func_76986_a(entity, x, y, z, entityYaw, partialTicks);
		}

		@Override
		protected ResourceLocation func_110775_a(EntityMirrorNinja entity) {
			// This repeats the template lookup from func_76986_a, so texture and model always come
			// from the same template. A slim player's template gives the slim model together with
			// that player's own skin.
			EntityLivingBase t = entity.getTemplateLiving();
			if (t instanceof AbstractClientPlayer) {
				// The player's skin location is returned as is; only a non-player or null template
				// falls back to the bundled texture.
				return ((AbstractClientPlayer) t).func_110306_p();
			}
			return TEX_DEFAULT;
		}
	}

	/**
	 * Built only when "addonrbnl" is loaded, per the guard in preInit; like most NPC renderers
	 * here it uses one fixed texture and the shared func_82422_c override.
	 */
	public static class RenderKurapika extends EntityNinjaMob.RenderBase<EntityKurapika> {
		private static final ResourceLocation TEX = new ResourceLocation("ninjagallery", "textures/entity/kurapika.png");

		public RenderKurapika(RenderManager rm, ModelBiped model) {
			super(rm, model);
		}

		@Override
		public void func_82422_c() {
			// Every NPC renderer in this class except RenderHayatoKenshin overrides func_82422_c
			// with exactly this call and the constant 0.1875F, so changing the value here changes
			// only this renderer.
			GlStateManager.func_179109_b(0.0F, 0.1875F, 0.0F);
		}

		@Override
		protected ResourceLocation func_110775_a(EntityKurapika entity) {
			return TEX;
		}
	}

	/**
	 * Fixed-texture renderer: every EntityNeji is drawn with neji.png whatever its state.
	 */
	public static class RenderNeji extends EntityNinjaMob.RenderBase<EntityNeji> {
		private static final ResourceLocation TEX = new ResourceLocation("ninjagallery", "textures/entity/neji.png");

		public RenderNeji(RenderManager rm, ModelBiped model) {
			super(rm, model);
		}

		@Override
		public void func_82422_c() {
			GlStateManager.func_179109_b(0.0F, 0.1875F, 0.0F);
		}

		@Override
		protected ResourceLocation func_110775_a(EntityNeji entity) {
			return TEX;
		}
	}

	public static class RenderReikaHoseki extends EntityNinjaMob.RenderBase<EntityReikaHoseki> {
		private static final ResourceLocation TEX = new ResourceLocation("ninjagallery", "textures/entity/reikahoseki.png");

		public RenderReikaHoseki(RenderManager rm, ModelBiped model) {
			super(rm, model);
		}

		@Override
		public void func_82422_c() {
			GlStateManager.func_179109_b(0.0F, 0.1875F, 0.0F);
		}

		@Override
		protected ResourceLocation func_110775_a(EntityReikaHoseki entity) {
			return TEX;
		}
	}

	/**
	 * Same fixed-texture pattern as the other NPC renderers, with hiruzen.png.
	 */
	public static class RenderHiruzen extends EntityNinjaMob.RenderBase<EntityHiruzen> {
		private static final ResourceLocation TEX = new ResourceLocation("ninjagallery", "textures/entity/hiruzen.png");

		public RenderHiruzen(RenderManager rm, ModelBiped model) {
			super(rm, model);
		}

		@Override
		public void func_82422_c() {
			GlStateManager.func_179109_b(0.0F, 0.1875F, 0.0F);
		}

		@Override
		protected ResourceLocation func_110775_a(EntityHiruzen entity) {
			return TEX;
		}
	}

	/**
	 * Chooses between two textures on each call by looking at what the entity holds in its main
	 * hand.
	 */
	public static class RenderToneriOtsutsuki extends EntityNinjaMob.RenderBase<EntityToneriOtsutsuki> {
		private static final ResourceLocation TEX = new ResourceLocation("ninjagallery", "textures/entity/toneriotsutsuki.png");
		private static final ResourceLocation TEX_ACTIVE =
				new ResourceLocation("ninjagallery", "textures/entity/toneriotsutsukiactive.png");

		public RenderToneriOtsutsuki(RenderManager rm, ModelBiped model) {
			super(rm, model);
		}

		@Override
		public void func_82422_c() {
			GlStateManager.func_179109_b(0.0F, 0.1875F, 0.0F);
		}

		@Override
		protected ResourceLocation func_110775_a(EntityToneriOtsutsuki entity) {
			ItemStack main = entity.func_184582_a(EntityEquipmentSlot.MAINHAND);
			// The empty check comes before the item comparison. An empty hand or any item other
			// than ItemTenseiganChakraMode.block gives TEX; only that exact item gives TEX_ACTIVE.
			if (!main.func_190926_b() && main.func_77973_b() == ItemTenseiganChakraMode.block) {
				return TEX_ACTIVE;
			}
			return TEX;
		}
	}

	/**
	 * Fixed-texture renderer; the same pattern is repeated for Urudo Roesu, Epicae, Genmea
	 * Shiranui, Hashirama, Daichi Moro and Roberuto below.
	 */
	public static class RenderKaguyaOtsutsuki extends EntityNinjaMob.RenderBase<EntityKaguyaOtsutsuki> {
		private static final ResourceLocation TEX = new ResourceLocation("ninjagallery", "textures/entity/kaguyaotsutsuki.png");

		public RenderKaguyaOtsutsuki(RenderManager rm, ModelBiped model) {
			super(rm, model);
		}

		@Override
		public void func_82422_c() {
			GlStateManager.func_179109_b(0.0F, 0.1875F, 0.0F);
		}

		@Override
		protected ResourceLocation func_110775_a(EntityKaguyaOtsutsuki entity) {
			return TEX;
		}
	}

	public static class RenderUrudoRoesu extends EntityNinjaMob.RenderBase<EntityUrudoRoesu> {
		private static final ResourceLocation TEX = new ResourceLocation("ninjagallery", "textures/entity/urudoroesu.png");

		public RenderUrudoRoesu(RenderManager rm, ModelBiped model) {
			super(rm, model);
		}

		@Override
		public void func_82422_c() {
			GlStateManager.func_179109_b(0.0F, 0.1875F, 0.0F);
		}

		@Override
		protected ResourceLocation func_110775_a(EntityUrudoRoesu entity) {
			return TEX;
		}
	}

	public static class RenderEpicae extends EntityNinjaMob.RenderBase<EntityEpicae> {
		private static final ResourceLocation TEX = new ResourceLocation("ninjagallery", "textures/entity/epicae.png");

		public RenderEpicae(RenderManager rm, ModelBiped model) {
			super(rm, model);
		}

		@Override
		public void func_82422_c() {
			GlStateManager.func_179109_b(0.0F, 0.1875F, 0.0F);
		}

		@Override
		protected ResourceLocation func_110775_a(EntityEpicae entity) {
			return TEX;
		}
	}

	public static class RenderGenmeaShiranui extends EntityNinjaMob.RenderBase<EntityGenmeaShiranui> {
		private static final ResourceLocation TEX = new ResourceLocation("ninjagallery", "textures/entity/genmeashiranui.png");

		public RenderGenmeaShiranui(RenderManager rm, ModelBiped model) {
			super(rm, model);
		}

		@Override
		public void func_82422_c() {
			GlStateManager.func_179109_b(0.0F, 0.1875F, 0.0F);
		}

		@Override
		protected ResourceLocation func_110775_a(EntityGenmeaShiranui entity) {
			return TEX;
		}
	}

	public static class RenderHashirama extends EntityNinjaMob.RenderBase<EntityHashirama> {
		private static final ResourceLocation TEX = new ResourceLocation("ninjagallery", "textures/entity/hashirama.png");

		public RenderHashirama(RenderManager rm, ModelBiped model) {
			super(rm, model);
		}

		@Override
		public void func_82422_c() {
			GlStateManager.func_179109_b(0.0F, 0.1875F, 0.0F);
		}

		@Override
		protected ResourceLocation func_110775_a(EntityHashirama entity) {
			return TEX;
		}
	}

	/**
	 * The entity class name is spelled EntitiyDaichiMoro in the import, and the generic parameter
	 * and override must use that exact spelling.
	 */
	public static class RenderDaichiMoro extends EntityNinjaMob.RenderBase<EntitiyDaichiMoro> {
		private static final ResourceLocation TEX = new ResourceLocation("ninjagallery", "textures/entity/daichimoro.png");

		public RenderDaichiMoro(RenderManager rm, ModelBiped model) {
			super(rm, model);
		}

		@Override
		public void func_82422_c() {
			GlStateManager.func_179109_b(0.0F, 0.1875F, 0.0F);
		}

		@Override
		protected ResourceLocation func_110775_a(EntitiyDaichiMoro entity) {
			return TEX;
		}
	}

	public static class RenderRoberuto extends EntityNinjaMob.RenderBase<EntitiyRoberuto> {
		private static final ResourceLocation TEX = new ResourceLocation("ninjagallery", "textures/entity/roberuto.png");

		public RenderRoberuto(RenderManager rm, ModelBiped model) {
			super(rm, model);
		}

		@Override
		public void func_82422_c() {
			GlStateManager.func_179109_b(0.0F, 0.1875F, 0.0F);
		}

		@Override
		protected ResourceLocation func_110775_a(EntitiyRoberuto entity) {
			return TEX;
		}
	}

	/**
	 * The texture file is sandninja.png rather than a name derived from the class, so renaming the
	 * class won't move the asset.
	 */
	public static class RenderKaenSabaku extends EntityNinjaMob.RenderBase<EntityKaenSabaku> {
		private static final ResourceLocation TEX = new ResourceLocation("ninjagallery", "textures/entity/sandninja.png");

		public RenderKaenSabaku(RenderManager rm, ModelBiped model) {
			super(rm, model);
		}

		@Override
		public void func_82422_c() {
			GlStateManager.func_179109_b(0.0F, 0.1875F, 0.0F);
		}

		@Override
		protected ResourceLocation func_110775_a(EntityKaenSabaku entity) {
			return TEX;
		}
	}

	public static class RenderJiroHaten extends EntityNinjaMob.RenderBase<EntityJiroHaten> {
		private static final ResourceLocation TEX = new ResourceLocation("ninjagallery", "textures/entity/jirohaten.png");

		public RenderJiroHaten(RenderManager rm, ModelBiped model) {
			super(rm, model);
		}

		@Override
		public void func_82422_c() {
			GlStateManager.func_179109_b(0.0F, 0.1875F, 0.0F);
		}

		@Override
		protected ResourceLocation func_110775_a(EntityJiroHaten entity) {
			return TEX;
		}
	}

	/**
	 * Same fixed-texture pattern, with sasuke.png; RockLee, Hinata and Beretto below follow it
	 * too.
	 */
	public static class RenderSasuke extends EntityNinjaMob.RenderBase<EntitySasuke> {
		private static final ResourceLocation TEX = new ResourceLocation("ninjagallery", "textures/entity/sasuke.png");

		public RenderSasuke(RenderManager rm, ModelBiped model) {
			super(rm, model);
		}

		@Override
		public void func_82422_c() {
			GlStateManager.func_179109_b(0.0F, 0.1875F, 0.0F);
		}

		@Override
		protected ResourceLocation func_110775_a(EntitySasuke entity) {
			return TEX;
		}
	}

	public static class RenderRockLee extends EntityNinjaMob.RenderBase<EntityRockLee> {
		private static final ResourceLocation TEX = new ResourceLocation("ninjagallery", "textures/entity/rocklee.png");

		public RenderRockLee(RenderManager rm, ModelBiped model) {
			super(rm, model);
		}

		@Override
		public void func_82422_c() {
			GlStateManager.func_179109_b(0.0F, 0.1875F, 0.0F);
		}

		@Override
		protected ResourceLocation func_110775_a(EntityRockLee entity) {
			return TEX;
		}
	}

	public static class RenderHinata extends EntityNinjaMob.RenderBase<EntityHinata> {
		private static final ResourceLocation TEX = new ResourceLocation("ninjagallery", "textures/entity/hinata.png");

		public RenderHinata(RenderManager rm, ModelBiped model) {
			super(rm, model);
		}

		@Override
		public void func_82422_c() {
			GlStateManager.func_179109_b(0.0F, 0.1875F, 0.0F);
		}

		@Override
		protected ResourceLocation func_110775_a(EntityHinata entity) {
			return TEX;
		}
	}

	public static class RenderBeretto extends EntityNinjaMob.RenderBase<EntityBeretto> {
		private static final ResourceLocation TEX = new ResourceLocation("ninjagallery", "textures/entity/beretto.png");

		public RenderBeretto(RenderManager rm, ModelBiped model) {
			super(rm, model);
		}

		@Override
		public void func_82422_c() {
			GlStateManager.func_179109_b(0.0F, 0.1875F, 0.0F);
		}

		@Override
		protected ResourceLocation func_110775_a(EntityBeretto entity) {
			return TEX;
		}
	}

	/**
	 * Only NPC renderer here with an extra layer, which draws steam armor over the entity's own
	 * equipment.
	 */
	public static class RenderDoa extends EntityNinjaMob.RenderBase<EntityDoa> {
		private static final ResourceLocation TEX = new ResourceLocation("ninjagallery", "textures/entity/doa.png");

		public RenderDoa(RenderManager rm, ModelBiped model) {
			super(rm, model);
			// The layer is handed this renderer, and its constructor accepts only a RenderDoa, so
			// it can't be attached to the other renderers in this class.
			this.func_177094_a(new LayerDoaSteamArmor(this));
		}

		@Override
		public void func_82422_c() {
			GlStateManager.func_179109_b(0.0F, 0.1875F, 0.0F);
		}

		@Override
		protected ResourceLocation func_110775_a(EntityDoa entity) {
			return TEX;
		}
	}

	/**
	 * Unlike every other NPC renderer here, this one does not override func_82422_c, so the parent
	 * RenderBase version applies to Hayato Kenshin.
	 */
	public static class RenderHayatoKenshin extends EntityNinjaMob.RenderBase<EntityHayatoKenshin> {
		private static final ResourceLocation TEX = new ResourceLocation("ninjagallery", "textures/entity/hayatokenshin.png");

		public RenderHayatoKenshin(RenderManager rm, ModelBiped model) {
			super(rm, model);
		}

		@Override
		protected ResourceLocation func_110775_a(EntityHayatoKenshin entity) {
			return TEX;
		}
	}

	/**
	 * Fixed-texture renderer with the shared func_82422_c override, registered like the others in
	 * preInit.
	 */
	public static class RenderMinato extends EntityNinjaMob.RenderBase<EntityMinato> {
		private static final ResourceLocation TEX = new ResourceLocation("ninjagallery", "textures/entity/minato.png");

		public RenderMinato(RenderManager rm, ModelBiped model) {
			super(rm, model);
		}

		@Override
		public void func_82422_c() {
			GlStateManager.func_179109_b(0.0F, 0.1875F, 0.0F);
		}

		@Override
		protected ResourceLocation func_110775_a(EntityMinato entity) {
			return TEX;
		}
	}

	/**
	 * Draws the narutomod steam armor on Doa whatever it really wears. It swaps the armor stacks
	 * into the HEAD, CHEST and LEGS slots only for the length of the parent layer render, then
	 * puts the original stacks back.
	 */
	public static class LayerDoaSteamArmor extends net.minecraft.client.renderer.entity.layers.LayerBipedArmor {
		private final ItemStack helm;
		private final ItemStack chest;
		private final ItemStack legs;

		/**
		 * The three stacks are resolved once, here, and reused on every frame and for every Doa
		 * this layer renders; the same ItemStack instances are placed into each entity's slots.
		 */
		public LayerDoaSteamArmor(com.privora.ninjagallery.client.ClientProxy.RenderDoa parent) {
			super(parent);
			// If a narutomod id is not registered when this runs, make returns the empty stack and
			// that armor piece is skipped at render time.
			this.helm = make("narutomod:steam_armorhelmet");
			this.chest = make("narutomod:steam_armorbody");
			this.legs = make("narutomod:steam_armorlegs");
			// The same model pair as the mirror ninja's armor layer: ModelBiped(0.5F) and
			// ModelBiped(1.0F) go into the two armor model fields.
			this.field_177189_c = new ModelBiped(0.5F);
			this.field_177186_d = new ModelBiped(1.0F);
		}

		private static ItemStack make(String id) {
			// A lookup that returns null becomes ItemStack.field_190927_a, so later code checks
			// func_190926_b rather than comparing against null.
			Item it = Item.func_111206_d(id);
			return it == null ? ItemStack.field_190927_a : new ItemStack(it);
		}

		@Override
		public void func_177141_a(net.minecraft.entity.EntityLivingBase entity, float limbSwing, float limbSwingAmount,
				float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
			// This guard keeps the slot swap off any entity that isn't an EntityDoa, even though
			// the constructor already ties the layer to RenderDoa.
			if (!(entity instanceof com.privora.ninjagallery.npcs.EntityDoa)) {
				return;
			}
			// When all three lookups failed, the method returns before touching any slot, so the
			// entity's real armor is neither replaced nor drawn by this layer.
			if (helm.func_190926_b() && chest.func_190926_b() && legs.func_190926_b()) {
				return;
			}
			// All three slots are captured before any change, so the finally block can restore
			// exactly what was there, including empty slots.
			ItemStack oldHead = entity.func_184582_a(EntityEquipmentSlot.HEAD);
			ItemStack oldChest = entity.func_184582_a(EntityEquipmentSlot.CHEST);
			ItemStack oldLegs = entity.func_184582_a(EntityEquipmentSlot.LEGS);
			try {
				// Each missing piece is skipped on its own. For example, with helm empty and the
				// other two present, HEAD keeps the entity's own helmet and that helmet is drawn
				// beside the steam chest and legs.
				if (!helm.func_190926_b()) {
					entity.func_184201_a(EntityEquipmentSlot.HEAD, helm);
				}
				if (!chest.func_190926_b()) {
					entity.func_184201_a(EntityEquipmentSlot.CHEST, chest);
				}
				if (!legs.func_190926_b()) {
					entity.func_184201_a(EntityEquipmentSlot.LEGS, legs);
				}
				// The parent layer reads the equipment slots as they are now, which is why the
				// swap has to happen before this call.
				super.func_177141_a(entity, limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch,
						scale);
			} finally {
				// Restoring inside finally means an exception in the parent render still returns
				// the entity's real gear; otherwise Doa would keep the steam armor in its slots
				// after the frame.
				entity.func_184201_a(EntityEquipmentSlot.HEAD, oldHead);
				entity.func_184201_a(EntityEquipmentSlot.CHEST, oldChest);
				entity.func_184201_a(EntityEquipmentSlot.LEGS, oldLegs);
			}
		}

		@Override
		public boolean func_177142_b() {
			return false;
		}
	}

	/**
	 * Registered on the client event bus by annotation for the "ninjagallery" mod id. It runs when
	 * Forge fires ModelRegistryEvent, without any call from ClientProxy.
	 */
	@SideOnly(Side.CLIENT)
	@Mod.EventBusSubscriber(modid = "ninjagallery", value = Side.CLIENT)
	public static class ClientOnlyModels {
		@SubscribeEvent
		public static void onModelRegister(ModelRegistryEvent event) {
			// Each item here maps only metadata 0 to an "inventory" model whose path matches the
			// item's id string, so variant metadata values of these items get no custom mapping.
			Item hashiramaSageMode = ModItems.HASHIRAMA_SAGE_MODE;
			ModelResourceLocation mrlHashiramaSageMode = new ModelResourceLocation("ninjagallery:hashirama_sage_mode", "inventory");
			ModelLoader.setCustomModelResourceLocation(hashiramaSageMode, 0, mrlHashiramaSageMode);

			Item snakeSageMode = ModItems.SNAKE_SAGE_MODE;
			ModelResourceLocation mrlSnakeSageMode = new ModelResourceLocation("ninjagallery:snake_sage_mode", "inventory");
			ModelLoader.setCustomModelResourceLocation(snakeSageMode, 0, mrlSnakeSageMode);

			Item sixEyes = ModItems.SIXEYES;
			ModelResourceLocation mrlSixEyes = new ModelResourceLocation("ninjagallery:sixeyes", "inventory");
			ModelLoader.setCustomModelResourceLocation(sixEyes, 0, mrlSixEyes);

			Item madaraEMS = ModItems.MADARAEMS;
			ModelResourceLocation mrlMadaraEMS = new ModelResourceLocation("ninjagallery:madaraems", "inventory");
			ModelLoader.setCustomModelResourceLocation(madaraEMS, 0, mrlMadaraEMS);

			Item shadowRelease = ModItems.SHADOW_RELEASE;
			ModelResourceLocation mrlShadowRelease = new ModelResourceLocation("ninjagallery:shadow_release", "inventory");
			ModelLoader.setCustomModelResourceLocation(shadowRelease, 0, mrlShadowRelease);

			Item plantRelease = ModItems.PLANT_RELEASE;
			ModelResourceLocation mrlPlantRelease = new ModelResourceLocation("ninjagallery:plant_release", "inventory");
			ModelLoader.setCustomModelResourceLocation(plantRelease, 0, mrlPlantRelease);

			Item jashinRelease = ModItems.JASHIN_RELEASE;
			ModelResourceLocation mrlJashinRelease = new ModelResourceLocation("ninjagallery:jashin_release", "inventory");
			ModelLoader.setCustomModelResourceLocation(jashinRelease, 0, mrlJashinRelease);

			Item scrollWayOfJashin = ModItems.SCROLL_WAY_OF_JASHIN;
			ModelResourceLocation mrlScrollWayOfJashin = new ModelResourceLocation("ninjagallery:scroll_way_of_jashin", "inventory");
			ModelLoader.setCustomModelResourceLocation(scrollWayOfJashin, 0, mrlScrollWayOfJashin);

			Item skateboard = ModItems.SKATEBOARD;
			ModelResourceLocation mrlSkateboard = new ModelResourceLocation("ninjagallery:skateboard", "inventory");
			ModelLoader.setCustomModelResourceLocation(skateboard, 0, mrlSkateboard);

			Item raikageCloak = ModItems.RAIKAGE_CLOAK;
			ModelResourceLocation mrlRaikageCloak = new ModelResourceLocation("ninjagallery:raikage_cloak", "inventory");
			ModelLoader.setCustomModelResourceLocation(raikageCloak, 0, mrlRaikageCloak);

			Item tsuchikageCloak = ModItems.TSUCHIKAGE_CLOAK;
			ModelResourceLocation mrlTsuchikageCloak = new ModelResourceLocation("ninjagallery:tsuchikage_cloak", "inventory");
			ModelLoader.setCustomModelResourceLocation(tsuchikageCloak, 0, mrlTsuchikageCloak);

			Item mizukageCloak = ModItems.MIZUKAGE_CLOAK;
			ModelResourceLocation mrlMizukageCloak = new ModelResourceLocation("ninjagallery:mizukage_cloak", "inventory");
			ModelLoader.setCustomModelResourceLocation(mizukageCloak, 0, mrlMizukageCloak);

			// Register variant JSON names so Forge can resolve sub-items
			Item chakraPaper = ModItems.CHAKRA_PAPER;
			// Chakra paper has six models. These names are registered so Forge loads all six JSON
			// models, not only one derived from the item name.
			ModelBakery.registerItemVariants(chakraPaper, new ResourceLocation[] {
				new ModelResourceLocation("ninjagallery:chakra_paper_normal", "inventory"),
				new ModelResourceLocation("ninjagallery:chakra_paper_fire_anim", "inventory"),
				new ModelResourceLocation("ninjagallery:chakra_paper_water_anim", "inventory"),
				new ModelResourceLocation("ninjagallery:chakra_paper_wind_anim", "inventory"),
				new ModelResourceLocation("ninjagallery:chakra_paper_lightning", "inventory"),
				new ModelResourceLocation("ninjagallery:chakra_paper_earth", "inventory")
			});
			// Metadata 0 to 5 follow the order of the array above. For example, metadata 3 shows
			// chakra_paper_wind_anim and metadata 5 shows chakra_paper_earth. Any metadata above 5
			// has no mapping here, and a new variant needs an entry both in the array and in these
			// calls.
			ModelLoader.setCustomModelResourceLocation(chakraPaper, 0, new ModelResourceLocation("ninjagallery:chakra_paper_normal", "inventory"));
			ModelLoader.setCustomModelResourceLocation(chakraPaper, 1, new ModelResourceLocation("ninjagallery:chakra_paper_fire_anim", "inventory"));
			ModelLoader.setCustomModelResourceLocation(chakraPaper, 2, new ModelResourceLocation("ninjagallery:chakra_paper_water_anim", "inventory"));
			ModelLoader.setCustomModelResourceLocation(chakraPaper, 3, new ModelResourceLocation("ninjagallery:chakra_paper_wind_anim", "inventory"));
			ModelLoader.setCustomModelResourceLocation(chakraPaper, 4, new ModelResourceLocation("ninjagallery:chakra_paper_lightning", "inventory"));
			ModelLoader.setCustomModelResourceLocation(chakraPaper, 5, new ModelResourceLocation("ninjagallery:chakra_paper_earth", "inventory"));
		}
	}
}
