package com.torsatia.phr_lite;

import android.content.ContentValues;
import android.view.View;
import android.widget.Toast;

/**
 * Saves the glucose form: inserts a new row or updates the row at recordId, depending on
 * mode. Other modes do nothing.
 */
final class GlucoseSaveClickListener implements android.view.View.OnClickListener {
  GlucoseSaveClickListener(glucose_rec_activity glucoserecactivity)
  {
    activity = glucoserecactivity;
  }

  @Override
  public final void onClick(View view)
  {
    // This value is stored unchanged as glucose_category.
    Integer i = activity.glucoseTypeWheel.getCurrentItem();
    String s = activity.glucoseInput.getText().toString();
    float f;
    String s1;
    float f1;
    Float float1;
    String s2;
    // An empty field counts as 0. Text that is not a number, such as a lone ".", saves nothing:
    // the form shows the not-saved message and stays open.
    try {
        if (s.length() > 0)
            f = Float.parseFloat(s);
        else
            f = 0;
        s1 = activity.glycatedInput.getText().toString();
        if (s1.length() > 0)
            f1 = Float.parseFloat(s1);
        else
            f1 = 0;
    } catch (NumberFormatException e) {
        Toast.makeText(activity, R.string.information_NOT_saved, 1).show();
        return;
    }
    // The sum is used only for the "nothing entered" test. For example, both fields empty with an
    // empty note gives 0.
    float1 = Float.valueOf(f + f1);
    s2 = activity.noteInput.getText().toString();
    // Nothing entered: a new form is simply closed, an edited one is not saved
    if(float1.floatValue() == 0.0F && s2.equals(""))
    {
        if(activity.mode == FormMode.AddNew)
            activity.finish();
        else
        if(activity.mode == FormMode.Update)
            Toast.makeText(activity, R.string.information_NOT_saved, 1).show();
    } else
    if(activity.mode == FormMode.AddNew)
    {
        // Only a positive row id counts as success. Otherwise the form stays open with no message.
        if(activity.dbAdapter.insertGlucose(activity.userId, activity.recordDate, f, i, f1, activity.noteInput.getText().toString()) > 0L)
        {
            Toast.makeText(activity, R.string.information_saved, 0).show();
            activity.dbAdapter.close();
            activity.finish();
        }
    } else
    if(activity.mode == FormMode.Update)
    {
        ContentValues contentvalues = new ContentValues();
        contentvalues.put("timedate", Long.valueOf(activity.recordDate));
        contentvalues.put("glucose", Float.valueOf(f));
        contentvalues.put("glucose_category", i);
        contentvalues.put("glycated_hemoglobin", Float.valueOf(f1));
        contentvalues.put("note", activity.noteInput.getText().toString());
        // The form closes only when at least one row changed. No message is shown either way.
        if(activity.dbAdapter.updateRow("glucose", activity.recordId, contentvalues) > 0)
        {
            activity.dbAdapter.close();
            activity.finish();
        }
    }
  }

  final glucose_rec_activity activity;
}
