/*
 * Records which timelines each user has read, as rows of the TimeLineReadProgress table keyed by
 * user id, timeline id and timeline type, and all access goes through the resolver returned by
 * getConntentResolver. Rows are added either from converted TimeLineReadProgress objects or from a
 * bare user, timeline and type triple. They are counted with count(1) queries and removed for one
 * type or a set of types. The list insert and both deletes rethrow failures as
 * IllegalArgumentException naming the table, while the triple insert and both counts swallow
 * errors and return 0.
 */
package com.quanofen.lib.db;

import android.content.ContentValues;
import android.net.Uri;
import android.text.TextUtils;

import com.quanofen.lib.info.TimeLineReadProgress;

import java.util.ArrayList;

public class OperateTimeLineReadProgress extends SqlOperate<ArrayList<TimeLineReadProgress>>
{
	public OperateTimeLineReadProgress()
	{
		// Here TABLE only feeds exception messages; the rows each call touches are chosen by the
		// URI built from SQLTableEnum.
		TABLE = "TimeLineReadProgress";
	}

	public static final String	SQL_SELECT	= "select UserId,TimeLineId,TimeLineType,TimeLineOrder,TimeLineObject,UpdateTime from TimeLineReadList where 1=1";

	@Override
	public int Insert(ArrayList<TimeLineReadProgress> date)
	{
		int result = 0;

		try
		{
			// A null or empty list returns 0 before any URI is built.
			if (date == null || date.size() == 0) return result;

			for (TimeLineReadProgress info : date)
			{
				Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.TimeLineReadProgress.toString());

				// If conversion throws, cont stays null and that element is skipped without
				// stopping the rest of the batch.
				ContentValues cont = null;
				try
				{
					cont = DataInfoToContentValues.getToContentValues(info);
				}
				catch (Exception e)
				{
				}

				if (cont != null)
				{
					Uri uls = getConntentResolver().insert(uri, cont);
					// The provider's reply counts as a success only when its first path segment is
					// "1"; any other value leaves the count unchanged.
					boolean reuslt = "1".equals(uls.getPathSegments().get(0)) ? true : false;
					if (reuslt) result++;
				}
			}
		}
		catch (Exception e)
		{
			// A failure here ends the whole batch: rows already inserted stay, but the running
			// count is not returned.
			throw new IllegalArgumentException(e.getMessage() + " Insert " + TABLE + " ");
		}

		return result;
	}

	@Override
	public int IsExistsInsert(ArrayList<TimeLineReadProgress> InsertDate)
	{
		return 0;
	}

	@Override
	public int Update(ArrayList<TimeLineReadProgress> date)
	{
		return 0;
	}

	@Override
	public int Delete(ArrayList<TimeLineReadProgress> date)
	{
		return 0;
	}

	public int Delete(long UserId, int TimeLineType)
	{
		int result = 0;

		try
		{
			Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.TimeLineReadProgress.toString());

			String where = " UserId=? and TimeLineType=? ";
			String[] whereValue =
			{
					String.valueOf(UserId), String.valueOf(TimeLineType)
			};
			result = getConntentResolver().delete(uri, where, whereValue);
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException(e.getMessage() + " delete " + TABLE + " ");
		}

		// The number of deleted rows collapses to 1 or 0, so callers learn only whether anything
		// matched.
		return result > 0 ? 1 : 0;
	}

	public int DeleteGroup(long UserId, int[] TimeLineType)
	{
		int result = 0;
		// A null or empty type array returns 0 without touching storage.
		if (TimeLineType == null || TimeLineType.length == 0) return result;

		String where = "";
		// Slot 0 holds the user id and slot i+1 the i-th type, matching placeholder order once the
		// user filter is put in front; types {3,5} give values [user, "3", "5"].
		String[] whereValue = new String[TimeLineType.length + 1];
		whereValue[0] = String.valueOf(UserId);
		for (int i = 0; i < TimeLineType.length; i++)
		{
			int type = TimeLineType[i];
			// The first type starts the chain and later ones add " or ", so {3,5} yields
			// "TimeLineType=?  or TimeLineType=? ".
			if (TextUtils.isEmpty(where))
			{
				where += "TimeLineType=? ";
			}
			else
			{
				where += " or TimeLineType=? ";
			}
			whereValue[0] = String.valueOf(UserId);
			whereValue[i + 1] = String.valueOf(type);
		}

		try
		{
			Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.TimeLineReadProgress.toString());

			where = " UserId=? and (" + where + ")";

			result = getConntentResolver().delete(uri, where, whereValue);
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException(e.getMessage() + " delete " + TABLE + " ");
		}

		return result > 0 ? 1 : 0;
	}

	public int Insert(long UserId, long TimeLineId, int type)
	{
		int result = 0;
		try
		{
			Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.TimeLineReadProgress.toString());

			ContentValues cont = new ContentValues();

			cont.put("UserId", UserId);

			cont.put("TimeLineId", TimeLineId);

			cont.put("TimeLineType", type);
			Uri uls = getConntentResolver().insert(uri, cont);
			// Returns 1 only when the provider answers "1"; any exception is swallowed, so the
			// caller just sees 0.
			result = "1".equals(uls.getPathSegments().get(0)) ? 1 : 0;
		}
		catch (Exception e)
		{
		}
		return result;
	}

	public int SelectGroupCount(long UserId, int[] TimeLineType)
	{
		int result = 0;
		String typeStr = "";
		if (TimeLineType == null || TimeLineType.length == 0) return result;
		{
			// The types are joined with commas for the IN list, so {3,5} becomes "3,5".
			for (int type : TimeLineType)
			{
				if (TextUtils.isEmpty(typeStr))
				{
					typeStr += type;
				}
				else
				{
					typeStr += "," + type;
				}
			}
		}

		try
		{
			// The numbers are written straight into the SQL text, and the long count is narrowed
			// to int; any failure leaves 0.
			result = (int) getConntentResolver().getSqlLong(
					"select count(1) from TimeLineReadProgress where  UserId=" + UserId + " and TimeLineType in ("
							+ typeStr + ")");
		}
		catch (Exception e)
		{
		}
		return result;
	}

	public int SelectCount(long UserId, int type)
	{
		int result = 0;
		try
		{
			result = (int) getConntentResolver().getSqlLong(
					"select count(1) from TimeLineReadProgress where  UserId=" + UserId + " and TimeLineType=" + type);
		}
		catch (Exception e)
		{
		}
		return result;
	}

	@Deprecated
	@Override
	public ArrayList<TimeLineReadProgress> SelectQuery(String selection)
	{
		// Rows of this table are never read back as objects here; only the count methods return
		// data.
		return null;
	}

	@Deprecated
	@Override
	public ArrayList<TimeLineReadProgress> SelectQuery(String selection, String[] selectionArgs)
	{
		return null;
	}
}
