/*
 * Builds a fixed skateboard mesh once in the constructor and draws it unchanged on every render
 * call. A root renderer carries four wheel cubes and a deck, and the deck carries ten angled child
 * plates. Each child takes its parent's position and rotation, so drawing the root draws the whole
 * tree. The entity and animation arguments are ignored.
 */
package com.privora.ninjagallery.model;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelBox;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;

public class ModelSkateboard extends ModelBase {
	private final ModelRenderer skateboard;
	private final ModelRenderer rr;
	private final ModelRenderer rl;
	private final ModelRenderer fr;
	private final ModelRenderer fl;
	private final ModelRenderer deck;
	private final ModelRenderer cube_r1;
	private final ModelRenderer cube_r2;
	private final ModelRenderer cube_r3;
	private final ModelRenderer cube_r4;
	private final ModelRenderer cube_r5;
	private final ModelRenderer cube_r6;
	private final ModelRenderer cube_r7;
	private final ModelRenderer cube_r8;
	private final ModelRenderer cube_r9;
	private final ModelRenderer cube_r10;

	/**
	 * The texture size must be set before the first new ModelRenderer(this), because each renderer
	 * copies the model's texture size when it is created and maps its boxes' UVs against it.
	 */
	public ModelSkateboard() {
		field_78090_t = 64;
		field_78089_u = 64;

		skateboard = new ModelRenderer(this);
		skateboard.func_78793_a(9.1457F, 20.516F, 0.0F);

		// Child positions are relative to the root pivot: -15.6457 + 9.1457 = -6.5 on x and 2.484
		// + 20.516 = 23.0 on y. The rear pair therefore sits at x = -6.5, and the front pair at
		// -2.6457 lands at +6.5.
		rr = new ModelRenderer(this);
		rr.func_78793_a(-15.6457F, 2.484F, -2.5F);
		skateboard.func_78792_a(rr);
		// 0.6231 radians is about 35.7 degrees of roll. A rotation turns boxes around the
		// renderer's own pivot, so each 2x2x1 wheel box, centred on that pivot, spins in place
		// without moving.
		setRotationAngle(rr, 0.0F, 0.0F, 0.6231F);
		rr.field_78804_l.add(new ModelBox(rr, 52, 31, -1.0F, -1.0F, -0.5F, 2, 2, 1, 0.0F, false));

		rl = new ModelRenderer(this);
		rl.func_78793_a(-15.6457F, 2.484F, 2.5F);
		skateboard.func_78792_a(rl);
		setRotationAngle(rl, 0.0F, 0.0F, 0.6231F);
		rl.field_78804_l.add(new ModelBox(rl, 51, 22, -1.0F, -1.0F, -0.5F, 2, 2, 1, 0.0F, false));

		fr = new ModelRenderer(this);
		fr.func_78793_a(-2.6457F, 2.484F, -2.5F);
		skateboard.func_78792_a(fr);
		setRotationAngle(fr, 0.0F, 0.0F, 0.6231F);
		fr.field_78804_l.add(new ModelBox(fr, 51, 26, -1.0F, -1.0F, -0.5F, 2, 2, 1, 0.0F, false));

		fl = new ModelRenderer(this);
		fl.func_78793_a(-2.6982F, 2.4496F, 2.5F);
		skateboard.func_78792_a(fl);
		setRotationAngle(fl, 0.0F, 0.0F, 0.6231F);
		fl.field_78804_l.add(new ModelBox(fl, 51, 36, -1.0F, -1.0F, -0.5F, 2, 2, 1, 0.0F, false));

		deck = new ModelRenderer(this);
		// -9.1457 cancels the root's x offset, which puts the deck's origin on the model's centre
		// line; its boxes and children are laid out about x = 0.
		deck.func_78793_a(-9.1457F, 0.6335F, 0.0053F);
		skateboard.func_78792_a(deck);

		deck.field_78804_l.add(new ModelBox(deck, 18, 18, -6.75F, 1.566F, -2.0053F, 0, 0, 4, 0.0F, false));
		deck.field_78804_l.add(new ModelBox(deck, 18, 8, -7.0F, 0.066F, -1.7553F, 2, 0, 3, 0.0F, false));
		deck.field_78804_l.add(new ModelBox(deck, 18, 23, 6.25F, 1.566F, -2.0053F, 0, 0, 4, 0.0F, false));
		deck.field_78804_l.add(new ModelBox(deck, 18, 13, 4.25F, 0.066F, -1.7553F, 2, 0, 3, 0.0F, false));
		// The main board is a 15-by-7 plane with zero height, spanning x from -7.75 to 7.25 and z
		// from -3.5053 to 3.4947.
		deck.field_78804_l.add(new ModelBox(deck, 0, 0, -7.75F, -0.434F, -3.5053F, 15, 0, 7, 0.0F, false));

		cube_r1 = new ModelRenderer(this);
		cube_r1.func_78793_a(9.1457F, -0.668F, -0.0053F);
		deck.func_78792_a(cube_r1);
		// -0.3927 is -pi/8 of roll and ±0.7854 is pi/4 of yaw. cube_r1 and cube_r2 take opposite
		// yaws, so their 1-by-1 plates fan out to either side. cube_r5 and cube_r6 repeat this
		// with +pi/8 roll about the pivot at -9.1457.
		setRotationAngle(cube_r1, 0.0F, -0.7854F, -0.3927F);
		cube_r1.field_78804_l.add(new ModelBox(cube_r1, 28, 30, -2.2387F, -0.375F, -2.711F, 1, 0, 1, 0.0F, false));

		cube_r2 = new ModelRenderer(this);
		cube_r2.func_78793_a(9.1457F, -0.668F, -0.0053F);
		deck.func_78792_a(cube_r2);
		setRotationAngle(cube_r2, 0.0F, 0.7854F, -0.3927F);
		cube_r2.field_78804_l.add(new ModelBox(cube_r2, 28, 28, -2.2387F, -0.375F, 1.711F, 1, 0, 1, 0.0F, false));

		cube_r3 = new ModelRenderer(this);
		cube_r3.func_78793_a(9.1457F, -0.668F, -0.0053F);
		deck.func_78792_a(cube_r3);
		setRotationAngle(cube_r3, 0.0F, 0.0F, -0.3927F);
		cube_r3.field_78804_l.add(new ModelBox(cube_r3, 8, 24, 0.2911F, -0.375F, -2.7929F, 0, 0, 2, 0.0F, false));
		cube_r3.field_78804_l.add(new ModelBox(cube_r3, 8, 28, 0.2911F, -0.375F, 0.0429F, 0, 0, 2, 0.0F, false));
		cube_r3.field_78804_l.add(new ModelBox(cube_r3, 0, 8, -1.6661F, -0.375F, -3.5F, 2, 0, 7, 0.0F, false));

		cube_r4 = new ModelRenderer(this);
		cube_r4.func_78793_a(-9.1457F, -0.668F, -0.0053F);
		deck.func_78792_a(cube_r4);
		// The roll has the opposite sign to cube_r3's. The wide plate spans x -0.3339 to 1.6661,
		// the mirror of cube_r3's -1.6661 to 0.3339, so the two ends tilt symmetrically.
		setRotationAngle(cube_r4, 0.0F, 0.0F, 0.3927F);
		cube_r4.field_78804_l.add(new ModelBox(cube_r4, 0, 28, -1.0411F, -0.375F, 0.0429F, 0, 0, 2, 0.0F, false));
		cube_r4.field_78804_l.add(new ModelBox(cube_r4, 0, 24, -1.0411F, -0.375F, -2.7929F, 0, 0, 2, 0.0F, false));
		cube_r4.field_78804_l.add(new ModelBox(cube_r4, 0, 16, -0.3339F, -0.375F, -3.5F, 2, 0, 7, 0.0F, false));

		cube_r5 = new ModelRenderer(this);
		cube_r5.func_78793_a(-9.1457F, -0.668F, -0.0053F);
		deck.func_78792_a(cube_r5);
		setRotationAngle(cube_r5, 0.0F, -0.7854F, 0.3927F);
		cube_r5.field_78804_l.add(new ModelBox(cube_r5, 28, 26, 1.2387F, -0.375F, 1.711F, 1, 0, 1, 0.0F, false));

		cube_r6 = new ModelRenderer(this);
		cube_r6.func_78793_a(-9.1457F, -0.668F, -0.0053F);
		deck.func_78792_a(cube_r6);
		setRotationAngle(cube_r6, 0.0F, 0.7854F, 0.3927F);
		cube_r6.field_78804_l.add(new ModelBox(cube_r6, 28, 24, 1.2387F, -0.375F, -2.711F, 1, 0, 1, 0.0F, false));

		cube_r7 = new ModelRenderer(this);
		cube_r7.func_78793_a(6.5F, 1.316F, -0.0053F);
		deck.func_78792_a(cube_r7);
		setRotationAngle(cube_r7, 0.0F, 0.0F, 0.7854F);
		cube_r7.field_78804_l.add(new ModelBox(cube_r7, 0, 0, -0.75F, -0.75F, -0.1F, 0, 1, 0, 0.0F, false));

		cube_r8 = new ModelRenderer(this);
		cube_r8.func_78793_a(6.5F, 1.316F, -0.0053F);
		deck.func_78792_a(cube_r8);
		setRotationAngle(cube_r8, 0.0F, 0.0F, -0.7854F);
		cube_r8.field_78804_l.add(new ModelBox(cube_r8, 20, 31, -0.6F, -2.0F, -0.3F, 0, 2, 0, 0.0F, false));

		cube_r9 = new ModelRenderer(this);
		cube_r9.func_78793_a(-6.5F, 1.316F, -0.0053F);
		deck.func_78792_a(cube_r9);
		setRotationAngle(cube_r9, 0.0F, 0.0F, -0.7854F);
		cube_r9.field_78804_l.add(new ModelBox(cube_r9, 0, 0, 0.45F, -0.75F, -0.1F, 0, 1, 0, 0.0F, false));

		cube_r10 = new ModelRenderer(this);
		cube_r10.func_78793_a(-6.5F, 1.316F, -0.0053F);
		deck.func_78792_a(cube_r10);
		setRotationAngle(cube_r10, 0.0F, 0.0F, 0.7854F);
		cube_r10.field_78804_l.add(new ModelBox(cube_r10, 16, 31, 0.1F, -2.0F, -0.3F, 0, 2, 0, 0.0F, false));
	}

	@Override
	public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
		// Only the root is drawn, at the given scale; its children follow from it, so no per-part
		// calls are needed.
		skateboard.func_78785_a(scale);
	}

	/**
	 * Writes the x, y and z rotation fields of the renderer passed in; nothing else is touched.
	 */
	private static void setRotationAngle(ModelRenderer modelRenderer, float x, float y, float z) {
		modelRenderer.field_78795_f = x;
		modelRenderer.field_78796_g = y;
		modelRenderer.field_78808_h = z;
	}
}
