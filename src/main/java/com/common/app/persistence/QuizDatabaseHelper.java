package com.common.app.persistence;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.common.app.model.Theme;
import com.quasafen.santaquizzarza.R;
import com.quasafen.santaquizzarza.model.Category;
import com.quasafen.santaquizzarza.model.Quiz;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Holds the categories and their quizzes, filled from res/raw/categories.json when the database
 * is created, with the player's answers.
 */
public class QuizDatabaseHelper extends SQLiteOpenHelper {
    private static final String CATEGORY = "category";
    private static final String QUIZ = "quiz";
    private final Resources resources;

    public QuizDatabaseHelper(Context context) {
        super(context.getApplicationContext(), "quiz.db", null, 1);
        resources = context.getResources();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE category (_id TEXT PRIMARY KEY, name TEXT, theme TEXT, solved INTEGER)");
        db.execSQL("CREATE TABLE quiz (_id INTEGER PRIMARY KEY AUTOINCREMENT, category_id TEXT, question TEXT,"
                + " options TEXT, answer INTEGER, solved INTEGER, correct INTEGER)");
        try (InputStream stream = resources.openRawResource(R.raw.categories)) {
            JSONArray categories = new JSONArray(new Scanner(stream, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < categories.length(); i++) {
                JSONObject category = categories.getJSONObject(i);
                ContentValues values = new ContentValues();
                values.put("_id", category.getString("id"));
                values.put("name", category.getString("name"));
                values.put("theme", category.getString("theme"));
                values.put("solved", 0);
                db.insertOrThrow(CATEGORY, null, values);
                JSONArray quizzes = category.getJSONArray("quizzes");
                for (int j = 0; j < quizzes.length(); j++) {
                    JSONObject quiz = quizzes.getJSONObject(j);
                    values = new ContentValues();
                    values.put("category_id", category.getString("id"));
                    values.put("question", quiz.getString("question"));
                    values.put("options", quiz.getJSONArray("options").toString());
                    values.put("answer", quiz.getInt("answer"));
                    values.put("solved", 0);
                    values.put("correct", 0);
                    db.insertOrThrow(QUIZ, null, values);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("The quiz data can not be read", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static List<Category> getCategories(Context context) {
        return query(context, null, null);
    }

    public static Category getCategoryWith(Context context, String id) {
        List<Category> categories = query(context, "_id = ?", new String[]{id});
        return categories.isEmpty() ? null : categories.get(0);
    }

    /**
     * Stores the category's solved flag and the answer of each of its quizzes.
     */
    public static void updateCategory(Context context, Category category) {
        try (QuizDatabaseHelper helper = new QuizDatabaseHelper(context)) {
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("solved", category.isSolved() ? 1 : 0);
            db.update(CATEGORY, values, "_id = ?", new String[]{category.getId()});
            for (Quiz quiz : category.getQuizzes()) {
                values = new ContentValues();
                values.put("solved", quiz.isSolved() ? 1 : 0);
                values.put("correct", quiz.isCorrect() ? 1 : 0);
                db.update(QUIZ, values, "category_id = ? AND question = ?", new String[]{category.getId(), quiz.getQuestion()});
            }
        }
    }

    private static List<Category> query(Context context, String selection, String[] selectionArgs) {
        List<Category> categories = new ArrayList<>();
        try (QuizDatabaseHelper helper = new QuizDatabaseHelper(context);
             Cursor cursor = helper.getReadableDatabase().query(CATEGORY, null, selection, selectionArgs, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(0);
                categories.add(new Category(id, cursor.getString(1), Theme.valueOf(cursor.getString(2)),
                        getQuizzes(helper.getReadableDatabase(), id), cursor.getInt(3) == 1));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return categories;
    }

    private static List<Quiz> getQuizzes(SQLiteDatabase db, String categoryId) throws JSONException {
        List<Quiz> quizzes = new ArrayList<>();
        try (Cursor cursor = db.query(QUIZ, new String[]{"question", "options", "answer", "solved", "correct"},
                "category_id = ?", new String[]{categoryId}, null, null, "_id")) {
            while (cursor.moveToNext()) {
                JSONArray options = new JSONArray(cursor.getString(1));
                String[] texts = new String[options.length()];
                for (int i = 0; i < texts.length; i++) {
                    texts[i] = options.getString(i);
                }
                quizzes.add(new Quiz(cursor.getString(0), texts, cursor.getInt(2),
                        cursor.getInt(3) == 1, cursor.getInt(4) == 1));
            }
        }
        return quizzes;
    }
}
