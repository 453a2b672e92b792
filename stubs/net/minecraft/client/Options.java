package net.minecraft.client;

/** Stand-in for Minecraft's Options: the key mappings and the camera type. */
public class Options {
	/**
	 * Empty, unlike vanilla's full list of key mappings.
	 */
	public KeyMapping[] keyMappings = new KeyMapping[0];
	private CameraType cameraType = CameraType.FIRST_PERSON;

	public CameraType getCameraType() {
		return cameraType;
	}

	public void setCameraType(CameraType cameraType) {
		this.cameraType = cameraType;
	}
}
