package com.evvinia.sdkwallet.ui;

public interface ViewMarker {
	//This is a mark interface. no methods.
}
