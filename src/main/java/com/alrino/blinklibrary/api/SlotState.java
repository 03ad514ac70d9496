package com.alrino.blinklibrary.api;

 /**
  * Only mode 1 starts with index and timestamp set to -1. Every other mode keeps them at 0.
  */
 public class SlotState {
		public int index;
		public long timestamp;

		// Only mode 1 starts out with the unset markers; other modes keep the defaults.
		public SlotState(int mode) {
			if (mode != 1) {
				return;
			}
			index = -1;
			timestamp = -1L;
		}
	}
