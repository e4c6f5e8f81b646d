package com.dalteren.dostishayari;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the name of every row that getStatuses(1) returns. Tapping one opens StatusActivity at that
 * row.
 */
public class ListActivity extends AppCompatActivity {
    ListView listView;
    String[] array;
    private List<Object> mStatusItems;
    private Database myDatabase;
    ArrayList<Data> statusArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.app_name);
        Initialization();
        // The tapped position is passed as an index into the list StatusActivity loads with the
        // same getStatuses(1) call, so both screens must query the same rows in the same order.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(getApplicationContext(), StatusActivity.class);
                i.putExtra("position", position);
                startActivity(i);
            }
        });
        // statusArrayList stays null until this task finishes, so nothing before onPostExecute may
        // read it.
        new Task().execute();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public void Initialization() {

        listView = findViewById(R.id.listview);
        mStatusItems = new ArrayList<Object>();
        myDatabase = new Database(this);
    }

    /**
     * Runs on the UI thread after loading. It copies the rows into mStatusItems and builds a
     * name array whose indices match list positions.
     */
    private void addStatusItems() {
        array = new String[statusArrayList.size()];
        for (int i = 0; i < statusArrayList.size(); i++) {
            mStatusItems.add(statusArrayList.get(i));
        }
        for (int i = 0; i < statusArrayList.size(); i++) {
            array[i] = ((Data) mStatusItems.get(i)).getName();
        }
        ListAdapter adapter = new ListAdapter(ListActivity.this,
                array);
        listView.setAdapter(adapter);
    }

    private class Task extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            // Database access runs off the UI thread.
            statusArrayList = myDatabase.getStatuses(1);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            addStatusItems();


        }
    }
}
