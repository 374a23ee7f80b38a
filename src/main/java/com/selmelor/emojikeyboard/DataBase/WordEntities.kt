/*
 * Defines twenty-six Room entities of identical shape, one per table from A to Z, so that words
 * are split by first letter. Each row holds a word and its frequency. DictionaryRepo picks the
 * table from a word's lowercased first character, so a word starting with anything outside a to z
 * has no table.
 */
package com.selmelor.emojikeyboard.DataBase

import androidx.room.Entity
import androidx.room.PrimaryKey

// The rows of WordDatabase's tables A to Z, one entity per table, all of the same shape.

@Entity(tableName = "A")
data class WordA(@PrimaryKey(autoGenerate = true) val id: Int?, val frequency: Int, val word: String)

/**
 * A null id lets SQLite assign the row id on insert. Because these are data classes, two rows with
 * the same word and frequency but different ids are not equal.
 */
@Entity(tableName = "B")
data class WordB(@PrimaryKey(autoGenerate = true) val id: Int?, val frequency: Int, val word: String)

@Entity(tableName = "C")
data class WordC(@PrimaryKey(autoGenerate = true) val id: Int?, val frequency: Int, val word: String)

@Entity(tableName = "D")
data class WordD(@PrimaryKey(autoGenerate = true) val id: Int?, val frequency: Int, val word: String)

/**
 * Per DictionaryRepo's matching rule, case is ignored, so Eagle and eagle would both be found for
 * the prefix ea.
 */
@Entity(tableName = "E")
data class WordE(@PrimaryKey(autoGenerate = true) val id: Int?, val frequency: Int, val word: String)

@Entity(tableName = "F")
data class WordF(@PrimaryKey(autoGenerate = true) val id: Int?, val frequency: Int, val word: String)

@Entity(tableName = "G")
data class WordG(@PrimaryKey(autoGenerate = true) val id: Int?, val frequency: Int, val word: String)

@Entity(tableName = "H")
data class WordH(@PrimaryKey(autoGenerate = true) val id: Int?, val frequency: Int, val word: String)

@Entity(tableName = "I")
data class WordI(@PrimaryKey(autoGenerate = true) val id: Int?, val frequency: Int, val word: String)

@Entity(tableName = "J")
data class WordJ(@PrimaryKey(autoGenerate = true) val id: Int?, val frequency: Int, val word: String)

@Entity(tableName = "K")
data class WordK(@PrimaryKey(autoGenerate = true) val id: Int?, val frequency: Int, val word: String)

@Entity(tableName = "L")
data class WordL(@PrimaryKey(autoGenerate = true) val id: Int?, val frequency: Int, val word: String)

/**
 * frequency is the value that DictionaryRepo's matches are ranked by, highest first.
 */
@Entity(tableName = "M")
data class WordM(@PrimaryKey(autoGenerate = true) val id: Int?, val frequency: Int, val word: String)

@Entity(tableName = "N")
data class WordN(@PrimaryKey(autoGenerate = true) val id: Int?, val frequency: Int, val word: String)

@Entity(tableName = "O")
data class WordO(@PrimaryKey(autoGenerate = true) val id: Int?, val frequency: Int, val word: String)

@Entity(tableName = "P")
data class WordP(@PrimaryKey(autoGenerate = true) val id: Int?, val frequency: Int, val word: String)

@Entity(tableName = "Q")
data class WordQ(@PrimaryKey(autoGenerate = true) val id: Int?, val frequency: Int, val word: String)

@Entity(tableName = "R")
data class WordR(@PrimaryKey(autoGenerate = true) val id: Int?, val frequency: Int, val word: String)

@Entity(tableName = "S")
data class WordS(@PrimaryKey(autoGenerate = true) val id: Int?, val frequency: Int, val word: String)

@Entity(tableName = "T")
data class WordT(@PrimaryKey(autoGenerate = true) val id: Int?, val frequency: Int, val word: String)

@Entity(tableName = "U")
data class WordU(@PrimaryKey(autoGenerate = true) val id: Int?, val frequency: Int, val word: String)

@Entity(tableName = "V")
data class WordV(@PrimaryKey(autoGenerate = true) val id: Int?, val frequency: Int, val word: String)

@Entity(tableName = "W")
data class WordW(@PrimaryKey(autoGenerate = true) val id: Int?, val frequency: Int, val word: String)

@Entity(tableName = "X")
data class WordX(@PrimaryKey(autoGenerate = true) val id: Int?, val frequency: Int, val word: String)

@Entity(tableName = "Y")
data class WordY(@PrimaryKey(autoGenerate = true) val id: Int?, val frequency: Int, val word: String)

/**
 * Z closes the range. A digit, accented letter or symbol as the first character matches none of
 * these tables and yields no suggestions.
 */
@Entity(tableName = "Z")
data class WordZ(@PrimaryKey(autoGenerate = true) val id: Int?, val frequency: Int, val word: String)
