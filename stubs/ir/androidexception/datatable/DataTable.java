// Stand-in for datatable (ir.androidexception.datatable): lays out a header and rows as weighted columns.
package ir.androidexception.datatable;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ir.androidexception.datatable.model.DataTableHeader;
import ir.androidexception.datatable.model.DataTableRow;

public class DataTable extends LinearLayout {
    private DataTableHeader header;
    private List<DataTableRow> rows = new ArrayList<>();

    public DataTable(Context context) {
        this(context, null);
    }

    public DataTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setHeader(DataTableHeader header) {
        this.header = header;
    }

    public void setRows(ArrayList<DataTableRow> rows) {
        this.rows = rows;
    }

    /** Builds the views for the header and rows set so far. */
    public void inflate(Context context) {
        removeAllViews();
        if (header == null) return;
        addView(row(context, header.getTitles(), true));
        for (DataTableRow r : rows) addView(row(context, r.getValues(), false));
    }

    private LinearLayout row(Context context, List<String> cells, boolean bold) {
        LinearLayout line = new LinearLayout(context);
        List<Integer> weights = header.getWeights();
        for (int i = 0; i < weights.size(); i++) {
            TextView cell = new TextView(context);
            cell.setText(i < cells.size() ? cells.get(i) : "");
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(8, 8, 8, 8);
            if (bold) cell.setTypeface(Typeface.DEFAULT_BOLD);
            line.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weights.get(i)));
        }
        return line;
    }
}
