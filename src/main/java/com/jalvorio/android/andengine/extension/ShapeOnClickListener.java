package com.jalvorio.android.andengine.extension;

import org.anddev.andengine.entity.shape.Shape;

/**
 * Told when a SpriteButton or TiledSpriteButton is released inside its bounds.
 */
public interface ShapeOnClickListener {
	public void onClick(Shape v);
}
