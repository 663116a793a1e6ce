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
    Integer glucoseCategory = activity.glucoseTypeWheel.getCurrentItem();
    String glucoseText = activity.glucoseInput.getText().toString();
    float glucose;
    String glycatedText;
    float glycated;
    // An empty field counts as 0. Text that is not a number, such as a lone ".", saves nothing:
    // the form shows the not-saved message and stays open.
    try {
        if (glucoseText.length() > 0)
            glucose = Float.parseFloat(glucoseText);
        else
            glucose = 0;
        glycatedText = activity.glycatedInput.getText().toString();
        if (glycatedText.length() > 0)
            glycated = Float.parseFloat(glycatedText);
        else
            glycated = 0;
    } catch (NumberFormatException e) {
        Toast.makeText(activity, R.string.information_NOT_saved, Toast.LENGTH_LONG).show();
        return;
    }
    String note = activity.noteInput.getText().toString();
    // The sum is used only for the "nothing entered" test. For example, both fields empty with an
    // empty note gives 0.
    // Nothing entered: a new form is simply closed, an edited one is not saved
    if(glucose + glycated == 0.0F && note.equals(""))
    {
        if(activity.mode == FormMode.AddNew)
            activity.finish();
        else
        if(activity.mode == FormMode.Update)
            Toast.makeText(activity, R.string.information_NOT_saved, Toast.LENGTH_LONG).show();
    } else
    if(activity.mode == FormMode.AddNew)
    {
        // Only a positive row id counts as success. Otherwise the form stays open with no message.
        if(activity.dbAdapter.insertGlucose(activity.userId, activity.recordDate, glucose, glucoseCategory, glycated, activity.noteInput.getText().toString()) > 0L)
        {
            Toast.makeText(activity, R.string.information_saved, Toast.LENGTH_SHORT).show();
            activity.dbAdapter.close();
            activity.finish();
        }
    } else
    if(activity.mode == FormMode.Update)
    {
        ContentValues values = new ContentValues();
        values.put("timedate", activity.recordDate);
        values.put("glucose", glucose);
        values.put("glucose_category", glucoseCategory);
        values.put("glycated_hemoglobin", glycated);
        values.put("note", activity.noteInput.getText().toString());
        // The form closes only when at least one row changed. No message is shown either way.
        if(activity.dbAdapter.updateRow("glucose", activity.recordId, values) > 0)
        {
            activity.dbAdapter.close();
            activity.finish();
        }
    }
  }

  final glucose_rec_activity activity;
}
