/*
 * Implements JdihDao on a RoomDatabase for the tabel_dokumen table. An insert adapter copies each
 * DokumenJdih field into an eleven-slot INSERT OR REPLACE statement. Each read method returns a
 * Flow that runs its query again whenever tabel_dokumen changes, prepares a statement, steps
 * through the rows into a list and closes the statement in finally. Write methods run as
 * suspending calls on a writable connection inside a transaction. gantiSemua runs the interface's
 * own body in one transaction, so all of its writes commit or roll back together.
 */
package com.garvalix.jdihmobile

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "REDUNDANT_PROJECTION",
    "ArrayInDataClass", "ArrayInEnumEntry", "RemoveRedundantQualifierName",
    "UNCHECKED_CAST", "UNNECESSARY_NOT_NULL_ASSERTION",
    "KotlinRedundantDiagnosticSuppress", "LocalVariableName",
    "MemberVisibilityCanBePrivate", "PropertyName", "RedundantVisibilityModifier",
    "RemoveExplicitTypeArguments", "UNUSED_ANONYMOUS_PARAMETER")
/**
 * Takes the database that every query and write in this class runs against.
 */
public class JdihDao_Impl(
  __db: RoomDatabase,
) : JdihDao {
  private val __db: RoomDatabase

  init {
    this.__db = __db
  }

  /**
   * Holds the insert SQL and the field binding for DokumenJdih, built once and reused by
   * insertSemua for every list it is given.
   */
  private val __insertAdapterOfDokumenJdih: EntityInsertAdapter<DokumenJdih>
  init {
    this.__insertAdapterOfDokumenJdih = object : EntityInsertAdapter<DokumenJdih>() {
      // With OR REPLACE, a row that clashes on a unique or primary key is deleted and replaced
      // instead of failing the insert. The eleven placeholders follow the column list, so
      // placeholder 3 is tahun_pengundangan and 11 is urlDetailPeraturan.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `tabel_dokumen` (`idData`,`judul`,`tahun_pengundangan`,`tanggal_pengundangan`,`jenis`,`bahasa`,`noPeraturan`,`singkatanJenis`,`status`,`urlDownload`,`urlDetailPeraturan`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

      // Bind indexes start at 1 and must match the column order in createQuery. idData and judul
      // are bound directly as non-null text; every later field is null-checked first.
      protected override fun bind(statement: SQLiteStatement, entity: DokumenJdih) {
        statement.bindText(1, entity.idData)
        statement.bindText(2, entity.judul)
        // A null field is bound with bindNull, so the column holds SQL NULL rather than text.
        val _tmpTahun_pengundangan: String? = entity.tahun_pengundangan
        if (_tmpTahun_pengundangan == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpTahun_pengundangan)
        }
        val _tmpTanggal_pengundangan: String? = entity.tanggal_pengundangan
        if (_tmpTanggal_pengundangan == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpTanggal_pengundangan)
        }
        val _tmpJenis: String? = entity.jenis
        if (_tmpJenis == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpJenis)
        }
        val _tmpBahasa: String? = entity.bahasa
        if (_tmpBahasa == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpBahasa)
        }
        val _tmpNoPeraturan: String? = entity.noPeraturan
        if (_tmpNoPeraturan == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpNoPeraturan)
        }
        val _tmpSingkatanJenis: String? = entity.singkatanJenis
        if (_tmpSingkatanJenis == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpSingkatanJenis)
        }
        val _tmpStatus: String? = entity.status
        if (_tmpStatus == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpStatus)
        }
        val _tmpUrlDownload: String? = entity.urlDownload
        if (_tmpUrlDownload == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpUrlDownload)
        }
        val _tmpUrlDetailPeraturan: String? = entity.urlDetailPeraturan
        if (_tmpUrlDetailPeraturan == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpUrlDetailPeraturan)
        }
      }
    }
  }

  /**
   * The adapter inserts the whole list on one writable connection inside a transaction, so a
   * failure partway through leaves none of this call's rows behind.
   */
  public override suspend fun insertSemua(dokumenList: List<DokumenJdih>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDokumenJdih.insert(_connection, dokumenList)
  }

  public override fun getAllDokumen(): Flow<List<DokumenJdih>> {
    // The year column is text, so DESC compares strings, not numbers. SQLite puts NULLs last when
    // sorting DESC.
    val _sql: String = "SELECT * FROM tabel_dokumen ORDER BY tahun_pengundangan DESC"
    // The false argument means the query does not run in a transaction. Listing tabel_dokumen
    // makes the Flow emit a fresh list after any insert, delete or replace on that table.
    return createFlow(__db, false, arrayOf("tabel_dokumen")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are looked up by name once, before the row loop, because SELECT * does
        // not fix the order in code. A missing column throws here, before any row is read.
        val _columnIndexOfIdData: Int = getColumnIndexOrThrow(_stmt, "idData")
        val _columnIndexOfJudul: Int = getColumnIndexOrThrow(_stmt, "judul")
        val _columnIndexOfTahun: Int = getColumnIndexOrThrow(_stmt, "tahun_pengundangan")
        val _columnIndexOfTanggal: Int = getColumnIndexOrThrow(_stmt, "tanggal_pengundangan")
        val _columnIndexOfJenis: Int = getColumnIndexOrThrow(_stmt, "jenis")
        val _columnIndexOfBahasa: Int = getColumnIndexOrThrow(_stmt, "bahasa")
        val _columnIndexOfNoPeraturan: Int = getColumnIndexOrThrow(_stmt, "noPeraturan")
        val _columnIndexOfSingkatanJenis: Int = getColumnIndexOrThrow(_stmt, "singkatanJenis")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfUrlDownload: Int = getColumnIndexOrThrow(_stmt, "urlDownload")
        val _columnIndexOfUrlDetailPeraturan: Int = getColumnIndexOrThrow(_stmt, "urlDetailPeraturan")
        val _result: MutableList<DokumenJdih> = mutableListOf()
        // step returns false after the last row, so an empty table yields an empty list.
        while (_stmt.step()) {
          val _item: DokumenJdih
          val _tmpIdData: String
          // idData and judul are read with no isNull check, so they are treated as non-null
          // columns.
          _tmpIdData = _stmt.getText(_columnIndexOfIdData)
          val _tmpJudul: String
          _tmpJudul = _stmt.getText(_columnIndexOfJudul)
          // isNull is checked before getText so that SQL NULL becomes Kotlin null for each
          // nullable field.
          val _tmpTahun_pengundangan: String?
          if (_stmt.isNull(_columnIndexOfTahun)) {
            _tmpTahun_pengundangan = null
          } else {
            _tmpTahun_pengundangan = _stmt.getText(_columnIndexOfTahun)
          }
          val _tmpTanggal_pengundangan: String?
          if (_stmt.isNull(_columnIndexOfTanggal)) {
            _tmpTanggal_pengundangan = null
          } else {
            _tmpTanggal_pengundangan = _stmt.getText(_columnIndexOfTanggal)
          }
          val _tmpJenis: String?
          if (_stmt.isNull(_columnIndexOfJenis)) {
            _tmpJenis = null
          } else {
            _tmpJenis = _stmt.getText(_columnIndexOfJenis)
          }
          val _tmpBahasa: String?
          if (_stmt.isNull(_columnIndexOfBahasa)) {
            _tmpBahasa = null
          } else {
            _tmpBahasa = _stmt.getText(_columnIndexOfBahasa)
          }
          val _tmpNoPeraturan: String?
          if (_stmt.isNull(_columnIndexOfNoPeraturan)) {
            _tmpNoPeraturan = null
          } else {
            _tmpNoPeraturan = _stmt.getText(_columnIndexOfNoPeraturan)
          }
          val _tmpSingkatanJenis: String?
          if (_stmt.isNull(_columnIndexOfSingkatanJenis)) {
            _tmpSingkatanJenis = null
          } else {
            _tmpSingkatanJenis = _stmt.getText(_columnIndexOfSingkatanJenis)
          }
          val _tmpStatus: String?
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null
          } else {
            _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          }
          val _tmpUrlDownload: String?
          if (_stmt.isNull(_columnIndexOfUrlDownload)) {
            _tmpUrlDownload = null
          } else {
            _tmpUrlDownload = _stmt.getText(_columnIndexOfUrlDownload)
          }
          val _tmpUrlDetailPeraturan: String?
          if (_stmt.isNull(_columnIndexOfUrlDetailPeraturan)) {
            _tmpUrlDetailPeraturan = null
          } else {
            _tmpUrlDetailPeraturan = _stmt.getText(_columnIndexOfUrlDetailPeraturan)
          }
          // Arguments are positional, so their order must match the DokumenJdih constructor's
          // parameter order.
          _item = DokumenJdih(_tmpIdData,_tmpJudul,_tmpTahun_pengundangan,_tmpTanggal_pengundangan,_tmpJenis,_tmpBahasa,_tmpNoPeraturan,_tmpSingkatanJenis,_tmpStatus,_tmpUrlDownload,_tmpUrlDetailPeraturan)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement even when reading a row throws.
        _stmt.close()
      }
    }
  }

  public override fun getDistinctKategori(): Flow<List<String>> {
    // Drops NULL and empty categories and then removes duplicates. For example, jenis values
    // "Perda", "Perda", "" and NULL give ["Perda"].
    val _sql: String = "SELECT DISTINCT jenis FROM tabel_dokumen WHERE jenis IS NOT NULL AND jenis != '' ORDER BY jenis ASC"
    return createFlow(__db, false, arrayOf("tabel_dokumen")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item: String
          // Index 0 is the only selected column, jenis.
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getKategoriWithCount(): Flow<List<KategoriSatu>> {
    // Groups the non-empty categories and counts the rows in each. For example, three "Perda" rows
    // and one "Perbup" row give [("Perbup",1),("Perda",3)], because "Perb" sorts before "Perd".
    val _sql: String = "\n    SELECT jenis AS namaJenis, COUNT(*) AS jumlahDokumen \n    FROM tabel_dokumen \n    WHERE jenis IS NOT NULL AND jenis != '' \n    GROUP BY jenis \n    ORDER BY jenis ASC\n"
    return createFlow(__db, false, arrayOf("tabel_dokumen")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<KategoriSatu> = mutableListOf()
        while (_stmt.step()) {
          val _item: KategoriSatu
          val _tmpNamaJenis: String
          _tmpNamaJenis = _stmt.getText(0)
          val _tmpJumlahDokumen: Int
          // COUNT is read as a Long and narrowed with toInt, which keeps only its low 32 bits.
          _tmpJumlahDokumen = _stmt.getLong(1).toInt()
          _item = KategoriSatu(_tmpNamaJenis,_tmpJumlahDokumen)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * One step runs the DELETE, and use closes the statement afterwards. Any open Flow on
   * tabel_dokumen then emits an empty list.
   */
  public override suspend fun hapusSemua(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM tabel_dokumen"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * The outer transaction holds back change notifications until the whole replacement commits.
   */
  public override suspend fun gantiSemua(dokumenList: List<DokumenJdih>): Unit = performInTransactionSuspending(__db) {
    super.gantiSemua(dokumenList)
  }

  public companion object {
    /**
     * An empty list means this DAO declares no type converter classes.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
