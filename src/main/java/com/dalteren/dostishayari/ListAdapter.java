/*
 * Shows an array of HTML-formatted strings in a ListView as plain text, one list_adapter row each.
 * The base ArrayAdapter holds the same array and so sets the row count, while getView reads
 * shayariName by position.
 */
package com.dalteren.dostishayari;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class ListAdapter extends ArrayAdapter<String> {
    Animation scaleUp;

    private final Activity context;
    private final String[] shayariName;


    public ListAdapter(Context context, String[] shayariName) {
        super(context, R.layout.list_adapter, shayariName);
        this.context = (Activity) context;
        this.shayariName = shayariName;


    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        View rowView = inflater.inflate(R.layout.list_adapter, null, true);

        TextView shayari1 = rowView.findViewById(R.id.title);
        // Html.fromHtml strips the markup, String.valueOf drops the styling and trim removes
        // surrounding whitespace, so "<b>Hi</b> " shows as "Hi".
        shayari1.setText(String.valueOf(Html.fromHtml(shayariName[position])).trim());

        return rowView;

    }

}
