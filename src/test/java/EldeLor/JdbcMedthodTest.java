/*
 * Tests JdbcMedthod against a MySQL server on the local host, with three helpers: db opens a
 * connection to a named database, count reads one integer back, and drop removes a table from
 * LoveHouse. All state lives in the server, so each table test drops jdbc_test first to let
 * createTable start from nothing.
 */
package EldeLor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.Test;

public class JdbcMedthodTest {

	static Connection db(String database) throws SQLException {
		return DriverManager.getConnection("jdbc:mysql://127.0.0.1/"+database, "user", "YOUR_DB_PASSWORD");
	}

	/**
	 * Returns column 1 of the first row and ignores what rs.next() reports, so the query must
	 * always yield a row, as COUNT(*) does.
	 */
	static int count(String database, String sql) throws SQLException {
		try (Connection con=db(database); ResultSet rs=con.createStatement().executeQuery(sql)) {
			rs.next();
			return rs.getInt(1);
		}
	}

	/**
	 * Always works on LoveHouse, and IF EXISTS keeps a first run, with no table yet, from failing.
	 */
	static void drop(String tName) throws SQLException {
		try (Connection con=db("LoveHouse")) {
			con.createStatement().executeUpdate("DROP TABLE IF EXISTS "+tName);
		}
	}

	@Test
	public void insertedDataIsSelectedBackInOrder() throws SQLException {
		drop("jdbc_test");
		JdbcMedthod jm=new JdbcMedthod();
		jm.createTable("jdbc_test");
		jm.insertData(1, "a", 0.0, 1.5, "jdbc_test");
		jm.insertData(1, "a", 40.0, 2.5, "jdbc_test");
		// Only the first three slots are compared: two inserted values and then 0.0, which shows
		// that slots past the stored rows read as zero.
		assertArrayEquals(new double[] {1.5, 2.5, 0.0}, java.util.Arrays.copyOf(jm.selectData("jdbc_test"), 3), 0);
		// the table exists: only printed, and inserts still land
		jm.createTable("jdbc_test");
		jm.insertData(1, "a", 80.0, 3.5, "jdbc_test");
		assertEquals(3.5, jm.selectData("jdbc_test")[2], 0);
	}

	@Test
	public void selectDataReadsTablesPastThreeThousandRows() throws SQLException {
		drop("jdbc_test");
		new JdbcMedthod().createTable("jdbc_test");
		try (Connection con=db("LoveHouse")) {
			// Fills Data with 1..3030 from the MariaDB sequence table, so slot 3029 must hold
			// 3030.
			con.createStatement().executeUpdate("INSERT INTO jdbc_test(Data) SELECT seq FROM seq_1_to_3030");
		}
		assertEquals(3030, new JdbcMedthod().selectData("jdbc_test")[3029], 0);
	}

	@Test
	public void updateTableAddsMember() throws SQLException {
		// The member table is never dropped, so the test checks a rise of one rather than an
		// absolute count.
		int before=count("member", "SELECT COUNT(*) FROM member WHERE UserName='jdbc_test'");
		new JdbcMedthod().updateTable("jdbc_test", 7);
		assertEquals(before+1, count("member", "SELECT COUNT(*) FROM member WHERE UserName='jdbc_test'"));
	}
}
