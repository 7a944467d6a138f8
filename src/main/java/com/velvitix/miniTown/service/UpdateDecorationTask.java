/*
 * Moves or resizes a stored decoration off the UI thread. It loads the current record by id,
 * overwrites position, side and size, and writes the record back. No change event is published,
 * and nothing runs afterward on the UI thread.
 */
package com.velvitix.miniTown.service;

import android.os.AsyncTask;

import com.velvitix.miniTown.data.entity.UserDecoration;
import com.velvitix.miniTown.utils.CommonUtils;

final class UpdateDecorationTask extends AsyncTask<Object, Object, Void> {

	@Override
	protected final Void doInBackground(Object... arg0) {
		return updateDecoration();
	}

	private Void updateDecoration() {
		try {
			// The record is loaded fresh, so only these five fields change and the rest keep their
			// stored values.
			UserDecoration uDec = owner.persistence.Load(
					UserDecoration.class, decorationId);
			uDec.x = x;
			uDec.y = y;
			uDec.side = side;
			uDec.width = width;
			uDec.height = height;
			owner.persistence.update(uDec);
		} catch (Exception e) {
			// Errors are reported with no app context.
			CommonUtils.handleError(e, null);
		}
		return null;
	}

	private final int decorationId;
	private final int x;
	private final int y;
	private final int side;
	private final int width;
	private final int height;
	final DecorationService owner;

	UpdateDecorationTask(DecorationService s, int did,
						 int newX, int newY, 
						 int newSide, int newWidth, int newHeight)
	{
	owner = s;
	decorationId = did;
	x=newX;y=newY;side=newSide;width=newWidth;height=newHeight;
	}
	
	
}
