/*
 * Stores and reads per-user data series in MySQL over JDBC. The constructor opens two connections:
 * one to the LoveHouse database for the per-user tables, and one to the member database for the
 * member list. Each data method checks its connection first and returns early when it is null.
 * createTable makes a per-user table with UserID, UserName, TimeStamp and Data columns, insertData
 * fills it one row at a time, and selectData reads back its Data values as an array. The statement
 * and result fields are shared, so each call replaces the previous ones, and close releases them
 * while leaving both connections open.
 */
package EldeLor;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;

public class JdbcMedthod {
	/**
	 * Connection to LoveHouse, used by createTable, insertData and selectData; con2 reaches the
	 * member database and serves only updateTable.
	 */
	private Connection con=null;
	private Connection con2=null;
	private Statement sta=null;
	private ResultSet rs= null;
	private PreparedStatement pst=null;
	
	public JdbcMedthod(){
		try {
			Class.forName("com.mysql.jdbc.Driver");
			con=DriverManager.getConnection("jdbc:mysql://127.0.0.1/LoveHouse", "user", "YOUR_DB_PASSWORD");
			con2 = DriverManager.getConnection("jdbc:mysql://127.0.0.1/member", "user", "YOUR_DB_PASSWORD");
			// A failed driver load or connection is only printed, leaving con or con2 null;
			// the methods then skip their work.
			System.out.println("Connected Successfully");
		} catch (ClassNotFoundException e) {	System.out.println(e.toString());
		} catch (SQLException e) {	System.out.println(e.toString()); }
		
	}
	
	public void createTable(String tName)  {
		String sql;
		try{
			if (con==null) return;
			sta=con.createStatement();
			// The table name is joined into the statement text, so it must form a valid
			// identifier; a table that already exists makes executeUpdate throw, which is printed
			// and then ignored.
			sql= "CREATE TABLE "+tName+"(UserID INTEGER, UserName VARCHAR(50), TimeStamp DOUBLE, Data DOUBLE )";
			sta.executeUpdate(sql);
			System.out.println("table created successfully");
		}catch(SQLException e){
            e.printStackTrace();
		}finally{
			this.close();
		}
	}
	
	public void updateTable(String uName, Integer uID){
		String sql;
		try {
			// Unlike the other methods this one never calls close, so its statement stays in pst
			// until a later call releases it.
			if (con2==null) return;
			sql = "INSERT INTO member(UserID,UserName) VALUES(?,?)";
			pst=con2.prepareStatement(sql);
			pst.setObject(1, uID);
			pst.setString(2, uName);
			pst.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	public void insertData(Integer id,String name,Double timestamp, Double data,String tName){
		String sql;
		try {
			if (con==null) return;
			// the table name cannot be bound as a parameter, the values are
			sql = "INSERT INTO " + tName + "(UserID,UserName,TimeStamp,Data ) " + "VALUES(?,?,?,?)";
			pst=con.prepareStatement(sql);
			pst.setObject(1, id);
			pst.setString(2, name);
			pst.setObject(3, timestamp);
			pst.setObject(4, data);
			pst.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			this.close();
		}
	}	
	
	public double[] selectData (String tName){
		

		String sql;
		// At least 3000 slots, doubled when full; slots past the last row read stay 0.0.
		double[] getRetrun=new double [3000];
		try{
			int i=0;	
			if (con==null) return getRetrun;
			sta=con.createStatement();
			sql="SELECT Data FROM "+ tName ;
			rs=sta.executeQuery(sql);
			while (rs.next())
			{	
				// After 3000 rows, i equals the length, so the array grows to 6000 before row 3001
				// is stored.
				if (i==getRetrun.length) getRetrun=Arrays.copyOf(getRetrun, i*2);
				getRetrun[i]= rs.getDouble("Data");  
				i++;
			}
		}catch (SQLException e){
            e.printStackTrace();
		}finally{
			this.close();
		}
		System.out.println("Get data successfully");
		return getRetrun;
	}	

	/**
	 * Releases the result set and then the statements, nulling each field so a repeat call skips
	 * it; an exception from one close skips the ones after it.
	 */
	private void close() {

		try {

			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (sta != null) {
				sta.close();
				sta = null;
			}
			if (pst != null) {
				pst.close();
				pst = null;
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}

	}
}
