// Stand-in for AndEngine GLES1's LimitedFPSEngine: an Engine whose frame loop runs at the given rate.
package org.anddev.andengine.engine;

import org.anddev.andengine.engine.options.EngineOptions;

public class LimitedFPSEngine extends Engine {
	public LimitedFPSEngine(final EngineOptions pEngineOptions, final int pFramesPerSecond) {
		super(pEngineOptions, pFramesPerSecond);
	}
}
